package com.torletix.client.http.exception

/**
 * 接口返回的数据格式不是一个 Json 格式的字符串
 */
class ServerJsonSyntaxException(message: String? = null, cause: Throwable? = null) :
    ApiException(message, cause) {

}

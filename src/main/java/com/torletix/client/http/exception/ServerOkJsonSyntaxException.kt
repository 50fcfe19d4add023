package com.torletix.client.http.exception

/**
 * 接口正常返回，但是内容无法被解析
 */
class ServerOkJsonSyntaxException(message: String? = null, cause: Throwable? = null) :
    ApiException(message, cause) {

}

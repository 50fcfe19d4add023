package com.torletix.client.http.exception

/**
 * 接口返回了一个表示错误的code
 * @param code 接口返回的code值
 */
class ServerRespondException(
    val code: Int? = null,
    message: String? = null,
    cause: Throwable? = null
) : ApiException(message, cause) {

}

package com.torletix.client.http.exception

/**
 * 网络不好造成的异常
 */
class NetBadException(message: String? = null, cause: Throwable? = null) :
    ApiException(message, cause) {

}

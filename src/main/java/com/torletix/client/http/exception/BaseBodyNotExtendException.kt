package com.torletix.client.http.exception

/**
 * BaseBody 类没有继承要求的基类
 */
class BaseBodyNotExtendException(message: String? = null, cause: Throwable? = null) :
    ApiException(message, cause) {

}

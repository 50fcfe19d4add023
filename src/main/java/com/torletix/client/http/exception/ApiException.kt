package com.torletix.client.http.exception

/**
 * 所有接口请求异常都抛出此异常
 * @param message 描述异常的信息
 * @param cause 原始的异常堆栈
 */
open class ApiException(message: String? = null, cause: Throwable? = null) :
    Exception(message, cause) {

}

package com.torletix.base.repository.exception

/**
 * A response whose code is not 200: carries the server's code and message.
 */
open class BaseApiError(val code: Int, val msg: String?) : Exception(msg)

/*
 * Root of IllegalToken, LoginCancel and UpdateTokenFailed exceptions, so one catch covers them.
 */
package com.torletix.exposed.login

open class BaseLoginException(message: String? = null, cause: Throwable? = null) :
    Exception(message, cause)

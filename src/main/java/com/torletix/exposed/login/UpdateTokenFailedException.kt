/*
 * BaseLoginException subtype; takes optional message and cause, like IllegalTokenException.
 */
package com.torletix.exposed.login

class UpdateTokenFailedException(message: String? = null, cause: Throwable? = null) :
    BaseLoginException(message, cause)

/*
 * A BaseLoginException subtype taking an optional message and cause.
 */
package com.torletix.exposed.login

class IllegalTokenException(message: String? = null, cause: Throwable? = null) :
    BaseLoginException(message, cause) {

}

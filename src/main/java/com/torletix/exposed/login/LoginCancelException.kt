/*
 * Requires a message and passes no cause to BaseLoginException.
 */
package com.torletix.exposed.login

class LoginCancelException(message: String) : BaseLoginException(message)

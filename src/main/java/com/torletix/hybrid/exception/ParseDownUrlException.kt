/*
 * Declares an Exception subclass whose message and cause both default to null.
 */
package com.torletix.hybrid.exception

class ParseDownUrlException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

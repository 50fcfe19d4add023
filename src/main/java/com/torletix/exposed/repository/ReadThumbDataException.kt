/*
 * Exception type for failures reading thumbnail data, with optional message and cause.
 */
package com.torletix.exposed.repository

class ReadThumbDataException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

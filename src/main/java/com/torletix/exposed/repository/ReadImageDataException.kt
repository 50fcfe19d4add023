/*
 * Exception type for failures reading image data, with optional message and cause.
 */
package com.torletix.exposed.repository

class ReadImageDataException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

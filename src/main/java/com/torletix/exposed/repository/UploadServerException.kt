/*
 * Exception type for upload server failures, with optional message and cause.
 */
package com.torletix.exposed.repository

class UploadServerException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

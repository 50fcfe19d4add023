/*
 * Exception type for file-selection permission failures, with optional message and cause.
 */
package com.torletix.exposed.repository

class FileSelectPermissionException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

/*
 * Upload progress states: in progress, finished, or stopped by an error.
 */
package com.torletix.exposed.repository

enum class UploadStatus {
    UPLOADING,
    FINISH,
    ERROR
}

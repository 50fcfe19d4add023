/*
 * Uploader choices for IRepositoryApi.getUploader; TENCENT is both the only value and the default.
 */
package com.torletix.exposed.repository

enum class UploadProvider {
    TENCENT
}

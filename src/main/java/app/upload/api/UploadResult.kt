/*
 * Reports one upload's state: server and local paths, index within count, name, UploadStatus and
 * progress.
 */
package app.upload.api

import com.torletix.exposed.repository.UploadStatus

data class UploadResult(
    val serverPath: String,
    val localPath: String,
    val index: Int,
    val count: Int,
    val name: String,
    val status: UploadStatus,
    val progress: Int
)

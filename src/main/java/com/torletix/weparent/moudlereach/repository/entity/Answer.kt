/*
 * Describes one answer as a data class of nullable fields that all default to null, so an instance
 * can be built empty and then filled in. Only key, feedback_key and upload_images_videos can be
 * reassigned after construction.
 */
package com.torletix.weparent.moudlereach.repository.entity

import androidx.annotation.Keep

@Keep
data class Answer(
    var key: String? = null,
    var feedback_key: String? = null,
    val filename: String? = null,
    val feedback_filename: String? = null,
    val key_suffix: String? = null,
    val key_name: String? = null,
    val feedback_key_suffix: String? = null,
    val feedback_key_name: String? = null,
    val status: Int? = null,
    var upload_images_videos: UploadImageVideos? = null
) {
    /**
     * Four named Int codes, 1 through 4, of the same type as status.
     */
    companion object {
        const val NOT_COMMIT = 1
        const val HAS_COMMITTED = 2
        const val CHECKING = 3
        const val HAS_CHECKED = 4
    }
}

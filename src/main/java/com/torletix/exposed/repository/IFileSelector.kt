/*
 * Contract for choosing media files. pickMediaFile emits one MediaInfo, while takeMediaFile emits
 * a list and defaults to one image. Both return Single, so a result or an error arrives
 * asynchronously.
 */
package com.torletix.exposed.repository

import android.net.Uri

import androidx.fragment.app.FragmentActivity

import io.reactivex.Single

interface IFileSelector {
    fun pickMediaFile(activity: FragmentActivity): Single<MediaInfo>
    fun takeMediaFile(
        activity: FragmentActivity,
        maxCount: Int = 1,
        mediaType: MediaType = MediaType.IMAGE
    ): Single<List<MediaInfo>>

    /**
     * type is nullable and defaults to null, so callers must allow for an unknown media type.
     */
    data class MediaInfo(val path: String, val uri: Uri, val type: MediaType? = null)

    enum class MediaType {
        IMAGE,
        VIDEO,
        ALL
    }
}

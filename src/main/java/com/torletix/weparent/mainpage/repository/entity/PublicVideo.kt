/*
 * Groups a nullable video list with a toast text and type code.
 */
package com.torletix.weparent.mainpage.repository.entity

import java.io.Serializable

data class PublicVideo(
    var list: List<Video>?,
    var toast: String?,
    var video_type: Int?
): Serializable {
}

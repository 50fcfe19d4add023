/*
 * Video metadata: URL, preformatted length text, cover and title, all nullable.
 */
package com.torletix.login.repository.entity

data class StudyVideo(
        var video_url: String?,
        var video_length_time_show: String?,
        var video_cover: String?,
        var title: String?
)

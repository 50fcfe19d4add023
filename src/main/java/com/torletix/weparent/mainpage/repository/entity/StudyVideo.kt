/*
 * Holds four nullable, mutable strings for one video: URL, length text, cover and title.
 */
package com.torletix.weparent.mainpage.repository.entity

data class StudyVideo(
    var video_url:String?,
    var video_length_time_show:String?,
    var video_cover:String?,
    var title:String?
)

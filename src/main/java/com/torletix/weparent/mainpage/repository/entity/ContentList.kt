/*
 * Holds one entry's text, media and status fields, each defaulting to zero or an empty string.
 */
package com.torletix.weparent.mainpage.repository.entity

/**
 * Only type is a var, so it can be reassigned after construction; all other fields stay fixed.
 */
data class ContentList(
    val id: Int = 0,
    val subject_id: Int = 0,
    val subject_name: String = "",
    val title: String = "",
    val subtitle: String = "",
    val video_cover: String = "",
    val video_url: String = "",
    val video_length_time: Int = 0,
    val status: Int = 0,
    val video_length_time_show: String = "",

    val student_age: String = "",
    val study_length_time: String = "",
    val cover: String = "",
    val detail_url: String = "",

    var type: Int = 0

)

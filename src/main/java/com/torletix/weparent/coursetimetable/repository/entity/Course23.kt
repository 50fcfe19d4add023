/*
 * Holds one course session's data as a mutable data class, so equals, hashCode, copy and toString
 * come from these fields.
 */
package com.torletix.weparent.coursetimetable.repository.entity

/**
 * No parameter has a default; only icons, is_chinese_or_expire and current_lesson reject null.
 */
data class Course23(
    var classroom: Classroom?,
    var end_time: Long?,
    var id: String?,
    var is_current: Int?,
    var lesson: Lesson?,
    var server_time: Int?,
    var start_time: Long?,
    var status: Int?,
    var teacher: Teacher?,
    var video: List<VideoItem>?,
    var video_type: Int?,
    var icons: List<Icon>,
    var class_platform_tips: String?,
    var is_chinese_or_expire: Int,
    var current_lesson: Boolean
)

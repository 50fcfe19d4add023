/*
 * Holds one course record as mutable properties, and as a data class derives equals, hashCode,
 * toString and copy from every constructor parameter.
 */
package com.torletix.weparent.coursetimetable.repository.entity

/**
 * Only icons and current_lesson are non-nullable, so they must be supplied when constructing.
 * Because the vars and the mutable lists feed hashCode, changing them after the object is stored
 * in a hash-based set or map breaks lookups.
 */
data class Course1(
    var end_time:Int?,
    var id:String?,
    var is_basis:Int?,
    var is_current:Int?,
    var is_prepare:Int?,
    var is_reach:Int?,
    var is_review:Int?,
    var lesson:Lesson?,
    var classroom:Classroom?,
    var teacher:Teacher?,
    var prepare_exercise:Int?,
    var report_id:Int?,
    var report_type:Int?,
    var report_url:String?,
    var review_exercise:Int?,
    var server_time:Int?,
    var start_time:Int?,
    var status:Int?,
    var stu_prepare:Int?,
    var stu_review:Int?,
    var inject_class_room_id:String?,
    var video:MutableList<VideoItem>?,
    var lesson_id_ency: String?,
    var schedule_id_ency: String?,
    var course_id_ency: String?,
    var textbook_type: Int?,
    var icons:MutableList<Icon>,
    var class_platform_tips:String?,
    var current_lesson:Boolean)

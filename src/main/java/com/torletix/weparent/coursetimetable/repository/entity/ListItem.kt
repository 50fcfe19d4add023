/*
 * Describes one timetable entry: a class session with nested course, lesson and teacher objects,
 * its times, status flags, video list, report link and preview/review exercise counts.
 */
package com.torletix.weparent.coursetimetable.repository.entity

/**
 * Every field is a mutable var; report_url, the three _ency strings and textbook_type have no
 * defaults, so each constructor call must pass them.
 */
data class ListItem(
    var id: Long = Long.MIN_VALUE,
    var class_id: Long = Long.MIN_VALUE,
    var class_no: String = "",
    var course: ItemCourse = ItemCourse(),
    var lesson: ItemLesson = ItemLesson(),
    var teacher: ItemTeacher = ItemTeacher(),
    var start_time: Long = Long.MIN_VALUE,
    var end_time: Long = Long.MIN_VALUE,
    var server_time: Long = Long.MIN_VALUE,
    var status: Long = -1L,
    var is_finish: Long = -1L,
    var video: List<String> = emptyList(),
    var report_id: Long = Long.MIN_VALUE,
    var report_type: Long = Long.MIN_VALUE,
    var report_url: String?,
    var stu_prepare: Long = Long.MIN_VALUE,
    var stu_review: Long = Long.MIN_VALUE,
    var is_prepare: Long = Long.MIN_VALUE, //是否有预习
    var is_review: Long = Long.MIN_VALUE,//是否有复习
    var prepare_exercise: Long = Long.MIN_VALUE,//预习课件数量(有预习数量为1，无预习数量为0)
    var review_exercise: Long = Long.MIN_VALUE,//复习课件数量(有复习数量为1，无复习数量为0)
    var lesson_id_ency: String?,
    var course_id_ency: String?,
    var schedule_id_ency: String?,
    var textbook_type: Int
)

/*
 * One scheduled lesson of a course, with start, end and server times and two prepare flags; every
 * field has a default.
 */
package com.torletix.weparent.mainpage.repository.entity

data class RecentSchedules(
    var id: Long = Long.MIN_VALUE,
    var course: CourseV3 = CourseV3(""),
    var lesson: LessonV3 = LessonV3(""),
    var start_time: Long = 0,
    var end_time: Long = 0,
    var server_time: Long = 0,
    var is_prepare: Int = 0,
    var stu_prepare: Int =0
)

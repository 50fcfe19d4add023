/*
 * Course, lesson, icons and start time are required; only classroom may be omitted, defaulting to
 * null.
 */
package com.torletix.weparent.mainpage.repository.entity

data class StayOnCourse(
    var course: CourseV3,
    var lesson: LessonV3,
    var icons: List<Icons>,
    var start_datetime: String,
    var classroom: MClassRoom? = null
)

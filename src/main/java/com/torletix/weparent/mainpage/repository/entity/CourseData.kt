/*
 * Holds one course record, including its times, schedule, teacher, students, videos and report
 * links, as a data class whose equality and copy cover every field.
 */
package com.torletix.weparent.mainpage.repository.entity

/**
 * Every property is a nullable var with no default, so a constructor call must pass all 24
 * arguments, and readers must null-check each field before use.
 */
data class CourseData(
    var class_no: String?,
    var course: ChineseCourse?,
    var end_time: String?,
    var id: String?,
    var classroom_id: Int?,
    var meeting_id: String?,
    var schedule: Schedule?,
    var report_id: String?,
    var report_type: String?,
    var report_url: String?,
    var start_time: String?,
    var status: String?,
    var student: List<Student>?,
    var teacher: Teacher?,
    var teacher_url: String?,
    var video: List<Video>?,
    var zj_course_url: String?,
    var vacation_url: String?,
    var name_CN: String?,
    var name_EN: String?,
    var no: String?,
    var thumb: String?,
    var textbook_type: String?,
    var level: String?
)

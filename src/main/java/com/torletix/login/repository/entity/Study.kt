/*
 * Study page data: reports, tab bars, a student task and a video, all nullable and mutable.
 */
package com.torletix.login.repository.entity

data class Study(
    var page_type: String?,
    var student_leave_icon: String?,
    var reports: MutableList<Reports>?,
    var tab_bars: MutableList<TabBar>?,
    var student_task: StudentTask?,
    var video: StudyVideo?
)

/*
 * Groups two strings with nested Reports, TabBar, StudentTask and StudyVideo values; every field
 * is nullable, so readers must null-check.
 */
package com.torletix.weparent.mainpage.repository.entity

data class Study(
    var page_type:String?,
    var student_leave_icon:String?,
    var reports: List<Reports>?,
    var tab_bars: List<TabBar>?,
    var student_task:StudentTask?,
    var video:StudyVideo?
)

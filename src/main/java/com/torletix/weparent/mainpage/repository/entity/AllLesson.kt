/*
 * Groups a course url, tab bars and schedule lists, each one nullable.
 */
package com.torletix.weparent.mainpage.repository.entity

data class AllLesson(
    var zj_course_url: String?,
    var tab_bars: MutableList<TabBar>?,
    var schedule_list:MutableList< ScheduleList>?
)

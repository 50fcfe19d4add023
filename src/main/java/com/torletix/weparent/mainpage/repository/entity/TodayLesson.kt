/*
 * Pairs a nullable TabBar list with a nullable ScheduleList list, the element types Study also
 * reaches.
 */
package com.torletix.weparent.mainpage.repository.entity

data class TodayLesson (
     var tab_bars: List<TabBar>?,
     var list: List<ScheduleList>?
)

/*
 * Wraps an optional list of ScheduleList entries; the list itself may be null.
 */
package com.torletix.weparent.mainpage.repository.entity

data class StudentTask(
    var schedule_list: List<ScheduleList>?
)

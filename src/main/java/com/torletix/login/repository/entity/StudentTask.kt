/*
 * Wraps a nullable, mutable ScheduleList list, so null and empty stay distinct.
 */
package com.torletix.login.repository.entity

data class StudentTask(
    var schedule_list: MutableList<ScheduleList>?
)

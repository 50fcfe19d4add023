/*
 * Wraps the current lesson's schedule, which may be null.
 */
package com.torletix.weparent.mainpage.repository.entity

data class CurLesson(
    var schedule: ScheduleList?
)

/*
 * Holds one schedule entry as a serializable object; every field except course_main_type may be
 * null.
 */
package com.torletix.weparent.mainpage.repository.entity

import java.io.Serializable

data class ScheduleList(
    var id: Int?,
    var classroom: ClassRoom?,
    var course: Course?,
    var lesson: Lesson?,
    var status_show: String?,
    var icons: ScheduleIcon?,
    var start_time_show: String?,
    var course_main_type: Int = 0,
    var video: PublicVideo?
) : Serializable {

}

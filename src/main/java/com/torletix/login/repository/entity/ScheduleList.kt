/*
 * Serializable schedule entry; Java serialization of it also needs any non-null ClassRoom, Course,
 * Lesson and PublicVideo values to be serializable.
 */
package com.torletix.login.repository.entity

import java.io.Serializable

data class ScheduleList(
    var id: Int?,
    var classroom: ClassRoom?, //教室
    var course: Course?,
    var lesson: Lesson?,
    var status_show: String?, //课程状态
    var icons: ScheduleIcon?,
    var start_time_show: String?,
    var course_main_type: Int = 0,//课程主分类
    var video: PublicVideo?
):Serializable

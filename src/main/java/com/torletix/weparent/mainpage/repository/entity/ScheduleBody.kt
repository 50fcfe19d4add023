/*
 * Extends DeviceConfig with required classroom id and lesson number fields, both non-null.
 */
package com.torletix.weparent.mainpage.repository.entity

import app.device.DeviceConfig

data class ScheduleBody(
    //班级id
    val classroom_id: Int,
    //课程编号
    val lesson_no: Int
):DeviceConfig()

/*
 * Data holder naming a question within a schedule and lesson, plus inherited DeviceConfig members.
 */
package com.torletix.weparent.drawablebooks.repository.entity

import app.device.DeviceConfig

data class BehaviorBody(
    val schedule_id: String,
    val lesson_id: String,
    val question_id: Int,
    val question_type: Int?,
    val type: Int,
    val base_type: Int
) : DeviceConfig()

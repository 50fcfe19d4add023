/*
 * Describes one question within a lesson and schedule, and inherits its remaining fields from
 * DeviceConfig.
 */
package com.torletix.weparent.moudlereach.repository.entity

import app.device.DeviceConfig

/**
 * Only question_type may be null, and every other value must be given.
 */
data class BehaviorBody(
    val schedule_id: String,
    val lesson_id: String,
    /**
     * question id
     */
    val question_id: Int,
    /**
     * 答题类型
     */
    val question_type:Int?,
    val type: Int,

    val base_type: Int
) : DeviceConfig()

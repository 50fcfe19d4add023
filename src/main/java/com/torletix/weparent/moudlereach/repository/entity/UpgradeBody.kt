/*
 * Request body that ties a list of uploads to a schedule, with feedback editor and type codes,
 * plus DeviceConfig's inherited members.
 */
package com.torletix.weparent.moudlereach.repository.entity

import app.device.DeviceConfig

/**
 * The question, lesson and base-type fields default to null, so callers may leave them out.
 */
data class UpgradeBody(
    val schedule_id: String,
    val uploads: List<Uploads>,
    val feedback_editor: Int,
    val type: Int,
    val question_id: String? = null,
    val lesson_id: String? = null,
    val base_type: Int? = null
) : DeviceConfig()

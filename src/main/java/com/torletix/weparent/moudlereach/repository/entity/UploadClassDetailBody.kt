/*
 * Mutable request body that names one uploaded file by key and filename for a schedule, lesson and
 * question, extending DeviceConfig.
 */
package com.torletix.weparent.moudlereach.repository.entity

import app.device.DeviceConfig

class UploadClassDetailBody(
    var schedule_id: String,
    var lesson_id: String,
    var question_id: Int,
    var key: String,
    var filename: String,
    var type: Int
) : DeviceConfig()

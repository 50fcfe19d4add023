/*
 * Identifies a lesson within a schedule by type, on top of DeviceConfig's fields.
 */
package com.torletix.weparent.moudlereach.repository.entity

import app.device.DeviceConfig

class ClassDetailBody(
    /**
     * 课id
     */
    var lesson_id: String,
    /**
     * 课表id
     */
    var schedule_id: String,

    var type: Int,
) : DeviceConfig()

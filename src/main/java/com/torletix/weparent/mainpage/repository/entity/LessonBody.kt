/*
 * Carries page and type, plus limit defaulting to 10, on top of DeviceConfig.
 */
package com.torletix.weparent.mainpage.repository.entity

import app.device.DeviceConfig

data class LessonBody(
    val page: Int,
    val limit: Int = 10,
    val type: Int
): DeviceConfig()

/*
 * Carries required platform and userAgent strings on top of DeviceConfig.
 */
package com.torletix.weparent.mainpage.repository.entity

import app.device.DeviceConfig

data class LearnBody(
    val platform: String,
    val userAgent: String
): DeviceConfig()

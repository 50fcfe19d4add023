/*
 * Pairs the running app version with a platform code defaulting to 2, and extends DeviceConfig.
 */
package com.torletix.weparent.mainpage.repository.entity

import app.device.DeviceConfig

data class VCheckBody(
    val platform: Int = 2,
    val using_version: String
): DeviceConfig()

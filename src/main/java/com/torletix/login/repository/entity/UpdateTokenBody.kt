/*
 * Carries new and old tokens plus device identifiers for a token refresh; platform defaults to 2.
 */
package com.torletix.login.repository.entity

import app.device.DeviceConfig

data class UpdateTokenBody(
    val token: String,
    val oldToken: String,
    val app_version: String,
    val device_id: String,
    val unique_id: String,
    val platform: Int = 2,
    val device_token: String
) : DeviceConfig()

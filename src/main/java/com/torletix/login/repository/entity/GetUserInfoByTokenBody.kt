/*
 * Token-only body over DeviceConfig; data-class equality compares just the token.
 */
package com.torletix.login.repository.entity

import app.device.DeviceConfig

data class GetUserInfoByTokenBody(
    val token: String
): DeviceConfig()

/*
 * Carries one token string and inherits everything else from DeviceConfig.
 */
package com.torletix.base.repository.entity

import app.device.DeviceConfig

data class GetUserInfoByTokenBody(
    val token: String
) : DeviceConfig()

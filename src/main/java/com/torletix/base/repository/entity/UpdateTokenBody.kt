package com.torletix.base.repository.entity

import app.device.DeviceConfig

/**
 * Both tokens are sent Base64-encoded.
 */
data class UpdateTokenBody(
    val token: String,
    val oldToken: String
) : DeviceConfig()

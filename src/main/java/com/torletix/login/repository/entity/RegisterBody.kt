/*
 * Seven registration strings, all required when built; generated equality, hashCode and toString
 * cover only these, not state inherited from DeviceConfig.
 */
package com.torletix.login.repository.entity

import app.device.DeviceConfig

data class RegisterBody(
    val mobile: String,
    val parent_name: String,
    val platform: String,
    val userAgent: String,
    val code: String,
    val source: String,
    val staff_no: String,
) : DeviceConfig()

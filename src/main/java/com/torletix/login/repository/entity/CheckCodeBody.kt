/*
 * Request body over DeviceConfig; data-class equals, hashCode and copy use only mobile, code and
 * send_type.
 */
package com.torletix.login.repository.entity

import app.device.DeviceConfig

data class CheckCodeBody(
    val mobile: String,
    val code: String,
    val send_type: String
): DeviceConfig()

/*
 * Wraps one mobile string in a data class extending DeviceConfig.
 */
package com.torletix.login.repository.entity

import app.device.DeviceConfig

data class IsCancelBody(val mobile: String) : DeviceConfig()

/*
 * Pairs a month string with the state inherited from DeviceConfig.
 */
package com.torletix.weparent.mainpage.repository.entity

import app.device.DeviceConfig

data class MonthBody(val month: String) : DeviceConfig()

/*
 * Carries a required date string and extends DeviceConfig; the generated equals and hashCode
 * compare only date.
 */
package com.torletix.weparent.mainpage.repository.entity

import app.device.DeviceConfig

data class TodayBody(
    val date: String
):DeviceConfig()

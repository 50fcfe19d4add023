/*
 * Holds one student id plus inherited DeviceConfig state.
 */
package com.torletix.weparent.mainpage.repository.entity

import app.device.DeviceConfig

/**
 * Generated equals and hashCode compare only student_id and ignore any DeviceConfig fields.
 */
data class GetSessionTimesBody(
    val student_id: String
) : DeviceConfig()

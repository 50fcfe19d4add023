/*
 * Adds a required classroom_id to DeviceConfig; only classroom_id enters the generated equals and
 * toString.
 */
package com.torletix.weparent.mainpage.repository.entity

import app.device.DeviceConfig

data class ClassroomBody(val classroom_id: Int) : DeviceConfig()

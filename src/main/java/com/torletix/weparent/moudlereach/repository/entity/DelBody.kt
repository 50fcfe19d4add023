/*
 * Carries detail_id, schedule_id and type, plus any fields it inherits from DeviceConfig.
 */
package com.torletix.weparent.moudlereach.repository.entity

import app.device.DeviceConfig

data class DelBody(val detail_id: String, val schedule_id: String, val type: Int) : DeviceConfig()

/*
 * Extends DeviceConfig with a tip_id; generated equality and hashCode cover only tip_id.
 */
package com.torletix.weparent.mainpage.repository.entity

import app.device.DeviceConfig

data class CancelTipBody constructor(val tip_id: String) : DeviceConfig()

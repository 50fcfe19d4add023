/*
 * Adds a required id to DeviceConfig; generated equality compares only id.
 */
package com.torletix.weparent.mainpage.repository.entity

import app.device.DeviceConfig

data class ConfirmBody(
   val id:String
):DeviceConfig()

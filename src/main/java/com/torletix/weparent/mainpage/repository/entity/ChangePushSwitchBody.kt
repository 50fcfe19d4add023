/*
 * Extends DeviceConfig with a mutable message type and an integer notify status.
 */
package com.torletix.weparent.mainpage.repository.entity

import app.device.DeviceConfig

class ChangePushSwitchBody(var message_type: String, var message_notify_status: Int) : DeviceConfig()

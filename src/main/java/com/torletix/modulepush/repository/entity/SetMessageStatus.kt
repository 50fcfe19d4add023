package com.torletix.modulepush.repository.entity

import app.device.DeviceConfig

/**
 * Body of v5/message/setMessageStatus: the new status of one message.
 */
data class SetMessageStatus(val message_id: Int, val status: Int) : DeviceConfig()

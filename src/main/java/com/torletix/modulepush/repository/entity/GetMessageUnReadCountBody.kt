package com.torletix.modulepush.repository.entity

import app.device.DeviceConfig

/**
 * Body of v5/message/getMessageNumbers.
 */
data class GetMessageUnReadCountBody(val platform: Int) : DeviceConfig()

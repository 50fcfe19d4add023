package com.torletix.modulepush.repository.entity

import app.device.DeviceConfig

/**
 * Body of v5/message/getMessage: one page of the messages of one type.
 */
data class GetMessageListBody(
    val page: Int,
    val page_size: Int,
    val message_type: Int,
    val platform: Int,
    val status: Int
) : DeviceConfig()

/*
 * Pairs a book_id with an item_id and inherits DeviceConfig's members.
 */
package com.torletix.weparent.drawablebooks.repository.entity

import app.device.DeviceConfig

data class RecordedItemBody(
    val book_id: Long,
    val item_id: Long
) :
    DeviceConfig()

/*
 * Immutable set of six book, item, score and audio values; data-class equality ignores anything
 * inherited from DeviceConfig.
 */
package com.torletix.weparent.drawablebooks.repository.entity

import app.device.DeviceConfig

data class RecordBody(
    val book_id: Long,
    val type: Long,
    val score: Long,
    val audio_url: String,
    val item_id: Long,
    val audio_supplier: Int
) :
    DeviceConfig()

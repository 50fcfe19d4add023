/*
 * Pairs a book id with a page number, extending DeviceConfig.
 */
package com.torletix.weparent.drawablebooks.repository.entity

import app.device.DeviceConfig

/**
 * Generated equality and hashing compare only book_id and page.
 */
data class DetailEachPageBody(
    val book_id: Long,//书id
    val page: Long //页码
) : DeviceConfig()

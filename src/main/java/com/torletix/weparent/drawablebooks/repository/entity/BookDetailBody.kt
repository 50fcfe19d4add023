/*
 * Carries a book id; the data-class equality and copy ignore inherited DeviceConfig members.
 */
package com.torletix.weparent.drawablebooks.repository.entity

import app.device.DeviceConfig

data class BookDetailBody(
    val book_id: Long
) : DeviceConfig()

/*
 * Carries only a book_id and inherits DeviceConfig's members alongside it.
 */
package com.torletix.weparent.drawablebooks.repository.entity

import app.device.DeviceConfig

data class ScoreBody(
    val book_id: Long
) :
    DeviceConfig()

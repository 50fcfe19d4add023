/*
 * Carries a single book id as a Long, extending DeviceConfig.
 */
package com.torletix.weparent.drawablebooks.repository.entity

import app.device.DeviceConfig

data class ReadNumBody(val book_id: Long):
    DeviceConfig()

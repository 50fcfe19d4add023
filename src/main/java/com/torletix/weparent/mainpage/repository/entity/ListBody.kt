/*
 * Matches LessonBody's fields plus an optional status that is null by default.
 */
package com.torletix.weparent.mainpage.repository.entity

import app.device.DeviceConfig

data class ListBody(val page: Int, val limit: Int = 10, val type: Int, val status: Int? = null) :
    DeviceConfig()

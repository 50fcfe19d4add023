/*
 * Paged body keyed by subject_id; page_size defaults to 10, while page_num has no default.
 */
package com.torletix.weparent.mainpage.repository.entity

import app.device.DeviceConfig

data class ClassVideoBody(val subject_id: Int, val page_size: Int = 10, val page_num: Int) : DeviceConfig()

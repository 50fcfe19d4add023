/*
 * Extends DeviceConfig with one required report_id value set at construction.
 */
package com.torletix.weparent.mainpage.repository.entity

import app.device.DeviceConfig

data class ReportBody(val report_id: Int):DeviceConfig()

/*
 * Bundles an age group id and a page number, extending DeviceConfig.
 */
package com.torletix.weparent.drawablebooks.repository.entity

import app.device.DeviceConfig

data class ListBody(val age_groups_id: Int, val page :Int):DeviceConfig()

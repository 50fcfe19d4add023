/*
 * Bundles lesson and schedule ids as strings with an integer type, extending DeviceConfig.
 */
package com.torletix.weparent.drawablebooks.repository.entity

import app.device.DeviceConfig

data class ExerciseDetailBody(val lesson_id:String,val schedule_id:String,val type: Int):DeviceConfig()

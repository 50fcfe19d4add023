/*
 * Extends DeviceConfig with read-only lesson and course ids, plus an optional class type and
 * schedule id.
 */
package com.torletix.weparent.coursetimetable.repository.entity

import app.device.DeviceConfig

data class ExerciseListBody(
    val lesson_id: String,
    val course_id: String,
    val class_type: Int?,
    val schedule_id: String?
) : DeviceConfig() {
}

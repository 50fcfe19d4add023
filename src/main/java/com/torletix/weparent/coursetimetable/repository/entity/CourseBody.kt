/*
 * Extends DeviceConfig with a required classroom id and a nullable course id.
 */
package com.torletix.weparent.coursetimetable.repository.entity

import app.device.DeviceConfig

data class CourseBody(

    var classroom_id: Int,
    var course_id: Int?

): DeviceConfig() {

}

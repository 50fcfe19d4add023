/*
 * Holds five nullable lesson fields without defaults, so callers must pass each.
 */
package com.torletix.weparent.coursetimetable.repository.entity

data class Lesson (
    var course_id: Int?,
    var id: String?,
    var name_CN: String?,
    var name_EN: String?,
    var no: Int?
)

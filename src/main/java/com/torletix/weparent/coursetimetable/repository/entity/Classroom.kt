/*
 * Mutable data holder for a classroom's nullable class number and meeting id.
 */
package com.torletix.weparent.coursetimetable.repository.entity

data class Classroom(
    var class_no: String?,
    var meeting_id: String?,
)

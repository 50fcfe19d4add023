/*
 * Wraps a single Long id, defaulting to Long.MIN_VALUE when omitted.
 */
package com.torletix.weparent.coursetimetable.repository.entity

data class ItemCourse(
    var id:Long = Long.MIN_VALUE
)

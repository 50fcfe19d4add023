package com.torletix.weparent.mainpage.repository.entity

/**
 * type is nullable, so a menu may carry none of the course constants (CourseKt.kt).
 */
data class Menu(
    var current: Boolean?,
    var name: String?,
    var is_course: Boolean?,
    var type: Int?
)

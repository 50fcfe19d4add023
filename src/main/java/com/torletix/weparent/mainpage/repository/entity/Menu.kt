package com.torletix.weparent.mainpage.repository.entity

// Course type values used in Menu.type
const val MAIN_COURSE = 1
const val CHINESE_COURSE = 2
const val MINOR_COURSE = 3
const val PUBLIC_COURSE = 4
const val EXPERIMENT_COURSE = 5

/**
 * type is nullable, so a menu may carry none of the course constants above.
 */
data class Menu(
    var current: Boolean?,
    var name: String?,
    var is_course: Boolean?,
    var type: Int?
)

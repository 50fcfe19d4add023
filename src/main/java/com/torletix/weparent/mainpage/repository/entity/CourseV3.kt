/*
 * Describes a course in brief with its id, number, thumbnail, names and type.
 */
package com.torletix.weparent.mainpage.repository.entity

/**
 * Only id has no default and type is the only val.
 */
data class CourseV3(
    var id: String,
    var no: String = "",
    var thumb: String = "",
    var name_CN: String = "",
    var name_EN: String = "",
    var type_text: String = "",
    val type: Int? = null
)

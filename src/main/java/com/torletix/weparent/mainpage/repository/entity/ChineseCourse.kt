/*
 * Mutable course record whose nullable fields have no defaults, so callers pass all seven.
 */
package com.torletix.weparent.mainpage.repository.entity

data class ChineseCourse(
        var id: String?,
        var level: String?,
        var name_CN: String?,
        var name_EN: String?,
        var no: String?,
        var thumb: String?,
        var main_type: Int?
)

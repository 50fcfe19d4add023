/*
 * Holds four nullable strings; data class supplies equality, copy and toString.
 */
package com.torletix.weparent.coursetimetable.repository.entity

data class Icon (
    var title: String?,
    var icon: String?,
    var url: String?,
    var toast: String?
)

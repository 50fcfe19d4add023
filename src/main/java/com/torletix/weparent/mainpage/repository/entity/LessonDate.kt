/*
 * Pairs a date string with an Int status; either may be null.
 */
package com.torletix.weparent.mainpage.repository.entity

data class LessonDate(
    var date: String?,
    var status: Int?
)

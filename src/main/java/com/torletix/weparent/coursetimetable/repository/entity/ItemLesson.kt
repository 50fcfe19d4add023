/*
 * Holds a lesson with non-null fields; numbers default to Long.MIN_VALUE.
 */
package com.torletix.weparent.coursetimetable.repository.entity

data class ItemLesson (
    var id:Long = Long.MIN_VALUE,
    var no:Long = Long.MIN_VALUE,
    var name_CN:String = "",
    var name_EN:String = ""
)

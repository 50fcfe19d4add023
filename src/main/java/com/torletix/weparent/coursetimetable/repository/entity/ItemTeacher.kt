/*
 * Holds teacher fields, all non-null; numbers default to their type's MIN_VALUE.
 */
package com.torletix.weparent.coursetimetable.repository.entity

data class ItemTeacher (
    var id:Long = Long.MIN_VALUE,
    var name:String = "",
    var nickname:String = "",
    var avatar:String = "",
    var gender:Int = Int.MIN_VALUE
)

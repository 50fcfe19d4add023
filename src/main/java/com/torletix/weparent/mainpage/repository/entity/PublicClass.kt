/*
 * Holds one class record; every field has a default except lesson_num, which each construction
 * must supply.
 */
package com.torletix.weparent.mainpage.repository.entity

data class PublicClass(
    var id: Long=0L,
    var no: String ="",
    var name_CN: String="",
    var name_EN: String="",
    var thumb: String="",
    var level: Int=0,
    var description: String  ="",
    var duration: Long = 0L,
    var student_numbers: String ="",
    var lesson_num: Int

)

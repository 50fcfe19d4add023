/*
 * Unlike Lesson, keeps id and no as strings; no and both names default to empty strings.
 */
package com.torletix.weparent.mainpage.repository.entity

data class LessonV3(
    var id: String,
    var no: String = "",
    var name_CN: String = "",
    var name_EN: String = ""

)

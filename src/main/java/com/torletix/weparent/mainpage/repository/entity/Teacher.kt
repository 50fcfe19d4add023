/*
 * Holds five nullable strings for a teacher, so even id may be missing.
 */
package com.torletix.weparent.mainpage.repository.entity

data class Teacher(
    var avatar: String?,
    var gender: String?,
    var id: String?,
    var name: String?,
    var nickname: String?
)

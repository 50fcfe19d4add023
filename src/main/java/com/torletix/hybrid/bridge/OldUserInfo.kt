/*
 * JSON shape handed to page script; every field defaults to empty, so a default instance
 * serializes blank values.
 */
package com.torletix.hybrid.bridge

import app.user.Student2

data class OldUserInfo(
    val id: String = "",
    val mobile: String = "",
    val nickname: String = "",
    var token: String = "",
    val name: String = "",
    var students: List<Student2> = listOf(),
    var newToken: String = "",
    var version: String = ""
)

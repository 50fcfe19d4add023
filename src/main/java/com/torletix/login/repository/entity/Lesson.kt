package com.torletix.login.repository.entity

import java.io.Serializable

/**
 * Both name fields default to empty; detail_url has no default and may be null.
 */
data class Lesson(
    var id: Int,
    var no: Int,
    var name_CN: String = "",
    var name_EN: String = "",
    var detail_url: String?
) : Serializable

/*
 * Serializable course record; all seven of its fields are nullable and mutable.
 */
package com.torletix.login.repository.entity

import java.io.Serializable

data class Course(
    var id: Int?,
    var level: Int?,
    var name_CN: String?,
    var name_EN: String?,
    var no: String?,
    var thumb: String?,
    var type: Int?
) : Serializable

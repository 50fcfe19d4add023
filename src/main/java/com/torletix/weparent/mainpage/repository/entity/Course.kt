/*
 * Holds course fields, all nullable and mutable; Serializable lets instances pass through Java
 * serialization.
 */
package com.torletix.weparent.mainpage.repository.entity

import java.io.Serializable

data class Course(
    var id: Int?,
    var level: Int?,
    var name_CN: String?,
    var name_EN: String?,
    var no: String?,
    var thumb: String?,
    var type: Int?
): Serializable

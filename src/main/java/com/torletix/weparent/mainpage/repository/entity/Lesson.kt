/*
 * Holds id, no, nullable detail_url and two names defaulting to empty strings; implements
 * Serializable.
 */
package com.torletix.weparent.mainpage.repository.entity

import java.io.Serializable

data class Lesson(
    var id: Int,
    var no: Int,
    var name_CN: String = "",
    var name_EN: String = "",
    var detail_url: String?

): Serializable

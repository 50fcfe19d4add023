/*
 * Same seven nullable fields as Grammar; Home keeps these in its hot list.
 */
package com.torletix.weparent.mainpage.repository.entity

/**
 * All defaults are null, so it can be built with no arguments.
 */
data class Hot(
    var id: Int? = null,
    var no: String? = null,
    var name_CN: String? = null,
    var name_EN: String? = null,
    var thumb: String? = null,
    var level: String? = null,
    var description: String? = null
)

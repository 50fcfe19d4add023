/*
 * Nullable record for one grammar entry, as held in Home's grammar list.
 */
package com.torletix.weparent.mainpage.repository.entity

/**
 * Every field defaults to null, so it can be built with no arguments; level is text, not a number.
 */
data class Grammar(
    var id: Int? = null,
    var no: String? = null,
    var name_CN: String? = null,
    var name_EN: String? = null,
    var thumb: String? = null,
    var level: String? = null,
    var description: String? = null
)

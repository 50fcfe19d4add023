/*
 * All five fields default to null; only sign can be reassigned after construction.
 */
package com.torletix.login.repository.entity

data class Data(
    val token: String? = null,
    val scene: String? = null,
    val sig: String? = null,
    val session_id: String? = null,
    var sign: String? = null
)

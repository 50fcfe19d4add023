/*
 * Holds a line_id integer with a new and an old token string.
 */
package com.torletix.login.repository.entity

data class Login(
    val line_id: Int,
    val newToken: String,
    val oldToken: String
)

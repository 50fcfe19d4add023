/*
 * Registration result holding old and new tokens; is_new_user is 0 unless a value is given.
 */
package com.torletix.login.repository.entity

data class Register(
    val is_new_user: Int = 0,
    val line_id: Int,
    val newToken: String,
    val oldToken: String
)

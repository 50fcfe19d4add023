package com.torletix.login.repository.entity

/**
 * 同步新旧token
 */
data class UpdateToken(
    val newToken: String,
    val oldToken: String?
)

package com.torletix.base.repository.entity

/**
 * The server's answer to a token update: the new token and, when sent, the old one.
 */
data class UpdateToken(
    val newToken: String,
    val oldToken: String?
)

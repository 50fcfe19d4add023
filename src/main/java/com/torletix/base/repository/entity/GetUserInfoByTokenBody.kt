package com.torletix.base.repository.entity

/**
 * As a data class, its toString prints the token value in full.
 */
data class GetUserInfoByTokenBody(
    val token: String
)

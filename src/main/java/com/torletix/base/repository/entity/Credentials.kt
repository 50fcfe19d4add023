/*
 * Mutable holder for a session token and a temporary secret id and key.
 */
package com.torletix.base.repository.entity

data class Credentials(
    var sessionToken: String,
    var tmpSecretId: String,
    var tmpSecretKey: String
)

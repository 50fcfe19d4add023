/*
 * Holds the STS key response, whose credentials are decrypted after fetching.
 */
package com.torletix.hybrid.plugin.soe

data class Soe(
    var expiredTime: Long,
    var expiration: String,
    var credentials: Credentials,
    var requestId: String,
    var startTime: String,
    var app_id: String,
    var soe_id: String
)

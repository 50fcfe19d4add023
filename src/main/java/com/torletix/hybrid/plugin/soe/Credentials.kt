/*
 * Holds a session token with a temporary secret id and key.
 */
package com.torletix.hybrid.plugin.soe

data class Credentials(
    var sessionToken: String,
    var tmpSecretId: String,
    var tmpSecretKey: String)

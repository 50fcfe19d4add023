/*
 * Carries mobile, password, platform and userAgent as four non-null String values.
 */
package com.torletix.weparent.modulemockserver.login

data class LoginBody(
        val mobile: String,
        val password: String,
        val platform: String,
        val userAgent: String
)

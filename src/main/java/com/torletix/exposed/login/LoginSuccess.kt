/*
 * Token and user info may both be null; userInfo defaults null.
 */
package com.torletix.exposed.login

import app.user.UserInfo

data class LoginSuccess(
    val token: Token?,
    val userInfo: UserInfo? = null
)

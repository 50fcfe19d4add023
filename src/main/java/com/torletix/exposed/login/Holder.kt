/*
 * Pairs a token with user info; unlike LoginSuccess, both are non-null.
 */
package com.torletix.exposed.login

import app.user.UserInfo

data class Holder(
    val token: Token,
    val userInfo: UserInfo
)

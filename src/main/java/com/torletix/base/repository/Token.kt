/*
 * Keeps the login token and the old token in the LoginInfo preferences, with in-memory copies that
 * short-circuit reads. The current token is stored Base64-encoded, so token and getToken return
 * the encoded form; the old token is stored as given. removeToken clears both caches and both
 * keys.
 */
package com.torletix.base.repository

import android.content.Context
import android.text.TextUtils

private const val LOGIN_INFO = "LoginInfo"
private const val RC_TOKEN_KEY = "RC_TOKEN_KEY"
private const val RC_OLD_TOKEN_KEY = "RC_OLD_TOKEN_KEY"
private var TOKEN: String = ""
private var OLD_TOKEN: String = ""

val token: String
    get() = Api.getApp().getToken()

val isTokenEmpty: Boolean
    get() = TextUtils.isEmpty(Api.getApp().getToken())


fun Context.getToken(): String {
    // An empty cache triggers a preferences read; if nothing is stored, the cache stays empty and
    // every call reads again.
    if (TOKEN == "") {
        TOKEN = this.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)
            .getString(RC_TOKEN_KEY, "")!!
    }
    return TOKEN
}

val oldToken: String
    get() {
        if (OLD_TOKEN == "") {
            OLD_TOKEN = Api.getApp().getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)
                .getString(RC_OLD_TOKEN_KEY, "")!!
        }
        return OLD_TOKEN
    }

private fun saveToken(token: String, context: Context) {
    // For example, token "ab" is stored and cached as "YWI="; NO_WRAP keeps the result on one
    // line.
    val base64 = android.util.Base64.encodeToString(token.toByteArray(), android.util.Base64.NO_WRAP)
    TOKEN = base64
    val editor = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).edit()
    editor.putString(RC_TOKEN_KEY, base64)
    editor.commit()
}

fun Context.removeToken() {
    TOKEN = ""
    OLD_TOKEN = ""
    val editor = this.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).edit()
    editor.remove(RC_TOKEN_KEY)
    editor.remove(RC_OLD_TOKEN_KEY)
    editor.commit()
}


fun saveToken(token: String) {
    saveToken(token, Api.getApp())
}

fun saveOldToken(token: String) {
    OLD_TOKEN = token
    val editor = Api.getApp().getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).edit()
    editor.putString(RC_OLD_TOKEN_KEY, OLD_TOKEN)
    editor.commit()
}

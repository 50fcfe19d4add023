/*
 * Opens login screens by route path for callers that only hold an ILogin. Only "/login/login" is
 * handled: it starts LoginActivity with any given extras copied onto the intent. Other paths do
 * nothing.
 */
package com.torletix.login

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.torletix.base.module.login.ILogin

class LoginImpl : ILogin {
    override fun openActivity(context: Context, path: String) {
        openActivity(context, path, null)
    }

    override fun openActivity(context: Context, path: String, extras: Bundle?) {
        when (path) {
            "/login/login" -> {
                val intent = Intent(context, LoginActivity::class.java)
                extras?.let {
                    intent.putExtras(it)
                }
                context.startActivity(intent)
            }
        }
    }
}

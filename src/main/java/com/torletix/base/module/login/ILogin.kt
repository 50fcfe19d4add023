/*
 * Opens login module screens by route path, optionally with a nullable Bundle of extras; LOGIN is
 * the login page route.
 */
package com.torletix.base.module.login

import android.content.Context
import android.os.Bundle

interface ILogin {

    fun openActivity(context: Context, path: String)

    fun openActivity(context: Context, path: String, extras: Bundle?)

    companion object {
        /**
         *  登陆页。
         */
        const val LOGIN = "/login/login"
    }
}

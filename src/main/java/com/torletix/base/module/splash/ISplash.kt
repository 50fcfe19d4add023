/*
 * Declares opening an activity by route path, with optional extras, and holds the splash route
 * constant.
 */
package com.torletix.base.module.splash

import android.content.Context
import android.os.Bundle

interface ISplash {
    fun openActivity(context: Context, path: String)
    fun openActivity(context: Context, path: String, extras: Bundle?)

    companion object {
        const val SPLASH = "/test/splash"
    }
}

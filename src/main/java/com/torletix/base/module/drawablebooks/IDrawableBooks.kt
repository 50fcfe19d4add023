/*
 * Opens this module's screens by route path, optionally with a nullable Bundle of extras; the
 * constants give the main and book detail routes.
 */
package com.torletix.base.module.drawablebooks

import android.content.Context
import android.os.Bundle

interface IDrawableBooks {
    fun openActivity(context: Context, path: String)

    fun openActivity(context: Context, path: String, extras: Bundle?)

    companion object {
        /**
         *  课程主页。
         */
        const val MAIN = "/drawablebooks/main"

        /**
         *  课本详情页。
         */
        const val BOOK = "/drawablebooks/book"
    }
}

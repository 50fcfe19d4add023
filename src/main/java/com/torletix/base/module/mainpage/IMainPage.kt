/*
 * Opens main module screens by route path, optionally with a nullable Bundle of extras; the
 * constants give the main page route, the personal info edit route and a query key.
 */
package com.torletix.base.module.mainpage

import android.content.Context
import android.os.Bundle

interface IMainPage {

    fun openActivity(context: Context, path: String)

    fun openActivity(context: Context, path: String, extras: Bundle?)

    companion object {
        /**
         *  课程主页。
         */
        const val MAIN = "/mainpage/main"

        /**
         *  个人信息编辑页。
         */
        const val EDITPERSIONALINFO = "/mainpage/editpersionalInfo"

        /**
         *  个人信息编辑页的来源参数
         */
        const val EDITPERSIONALINFO_QUERY_FROM = "query_from"

    }
}

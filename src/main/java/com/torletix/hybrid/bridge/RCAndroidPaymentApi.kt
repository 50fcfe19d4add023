/*
 * Lets page script open a route by path through the router, using the context held from
 * construction.
 */
package com.torletix.hybrid.bridge

import android.content.Context
import android.webkit.JavascriptInterface
import app.router.Router

class RCAndroidPaymentApi(private val context: Context) {

    @JavascriptInterface
    fun openPaymentActivity(path: String) {
        Router.newBuilder().also {
            it.setPath(path)
        }.navigate(context)
    }

}

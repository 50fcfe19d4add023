package com.torletix.hybrid.bridge

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.torletix.exposed.login.ILoginApi
import com.alibaba.android.arouter.launcher.ARouter
import app.log.Logger

class SystemApi(val host: FragmentActivity) {
    @JavascriptInterface
    fun finishWebView() {
        // JavaScript interface calls arrive off the UI thread, so finishing is posted to it.
        host.runOnUiThread {
            host.finish()
        }
    }

    @JavascriptInterface
    fun quiteLogin() {
        // Logs out, closes this page, then opens the main page. Any exception is logged and
        // does not reach the page.
        host.runOnUiThread {
            try {
                val loginApi = ARouter.getInstance().build("/login/main")
                    .navigation() as ILoginApi
                loginApi.logout()
                host.finish()
                ARouter.getInstance()
                    .build("/mainpage/Main")
                    .navigation()
            } catch (e: Exception) {
                Logger.log(e)
            }
        }
    }
}

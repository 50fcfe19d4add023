/*
 * Routes hybrid web pages to in-app WebView screens through the INavigator interface. Relative
 * paths are joined to one of two base URLs chosen by scene, and every overload ends in the
 * three-argument openUrl, which picks the activity for that scene and passes the URL inside a
 * HybridParam bundle.
 */
package com.torletix.hybrid

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.LogUtils
import com.torletix.base.module.hybrid.INavigator
import com.torletix.exposed.hybrid.HybridParam

import app.router.LaunchParams

object WebPageNavigator : INavigator {

    /**
     * Both base URLs end with a slash and absPath is appended as is, so paths are expected without
     * a leading slash.
     */
    private const val HYBRID_BASIC_WEBUI_API = "https://parent.app.example/"
    private const val HYBRID_BASIC_WEBUI_API_PAY = "https://pay.app.example/"

    override fun open(context: Context, absPath: String) {
        open(context, absPath, 0)
    }

    override fun open(context: Context, absPath: String, scene: Int) {
        // Only scene 1 selects the pay base; any other value uses the default base. For example,
        // absPath "order/1" with scene 1 becomes HYBRID_BASIC_WEBUI_API_PAY + "order/1".
        openUrl(context, (if (scene == 1) HYBRID_BASIC_WEBUI_API_PAY else HYBRID_BASIC_WEBUI_API) + absPath, scene)
    }

    override fun openUrl(context: Context, url: String) {
        openUrl(context, url, 0)
    }

    override fun openUrl(context: Context, url: String, scene: Int) {
        // Scene 0 opens WebViewActivity and scene 1 opens WeixinPaymentActivity, both with the URL
        // in the HybridParam launch parameter. Any other scene is only logged and nothing opens.
        when(scene) {
            0 -> {
                val bundle = Bundle()
                LaunchParams.putBundleParam(bundle, HybridParam(path = url))
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
            1 -> {
                val bundle = Bundle()
                LaunchParams.putBundleParam(bundle, HybridParam(path = url))
                val intent = Intent(context, WeixinPaymentActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
            else -> LogUtils.e("invalid scene -> $scene")
        }
    }
}

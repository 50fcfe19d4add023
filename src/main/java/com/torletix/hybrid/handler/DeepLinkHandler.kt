/*
 * Intercepts navigations in the X5 web view and decides, by URL scheme, whether the app handles
 * them instead of the page. The checks run in a fixed order: tel opens the dialer, router URLs go
 * to Router, and weixin is handed to WeChat or a notice is shown. Anything else is offered to
 * Alipay's PayTask. The first match returns true, and only a URL that none of these claim returns
 * false, which lets the web view load it.
 */
package com.torletix.hybrid.handler

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.alipay.sdk.app.H5PayCallback
import com.alipay.sdk.app.PayTask
import com.torletix.exposed.repository.IRepositoryApi
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.util.H5PayResultModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import app.router.Router

/**
 * Handles tel:, the app's router, weixin: and Alipay links opened in the web view.
 */
class DeepLinkHandler(val activity: Activity): WebViewClient() {

    /**
     * The Boolean returned by payInterceptorWithUrl becomes this method's result and decides
     * whether the navigation is claimed. When the payment ends, a non-empty returnUrl is loaded,
     * while a null result or an empty returnUrl leaves the page as it is.
     */
    private fun handleAlipay(view: WebView, request: WebResourceRequest): Boolean {
        val payTask = PayTask(activity)
        return payTask.payInterceptorWithUrl(request.url.toString(), true, object : H5PayCallback {
            override fun onPayResult(result: H5PayResultModel?) {
                val url = result?.returnUrl ?: ""
                if (!TextUtils.isEmpty(url)) {
                    // The result callback is not tied to the main thread, so loadUrl is posted to
                    // the UI thread.
                    activity.runOnUiThread {
                        view.loadUrl(url)
                    }
                }
            }
        })
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or view lets the web view continue with its default loading.
        if (request == null) {
            return false
        }
        if (view == null) {
            return false
        }
        LogUtils.d("url : ${request.url}")
        val uri = request.url
        if (uri.scheme == "tel") {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = uri
            view.context.startActivity(intent)
            return true
        }
        // The app's own links (jyxb://router.example/<route>) open their page through the Router.
        if (Router.isRouterUrl(uri.scheme ?: "")) {
            Router.newBuilder().setPath(uri.toString()).navigate(activity)
            return true
        }
        if (uri.scheme == "weixin") {
            val repositoryApi = ARouter.getInstance().build("/repository/api")
                .navigation() as IRepositoryApi
            if (repositoryApi.share.isWXAppInstalled()) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                view.context?.startActivity(intent)
            } else {
                ToastUtils.showShort("还没有安装微信，请安装后再进行支付~")
            }
            // weixin links are claimed even when WeChat is missing, so the page never tries to
            // load them itself.
            return true
        }

        // Every URL not matched above, including plain http or https, passes through the Alipay
        // interceptor.
        if (handleAlipay(view, request)) {
            return true
        }

        return false
    }
}

/*
 * Fans out one Tencent X5 WebViewClient to an ordered list of added handlers, so several clients
 * can observe and steer one WebView's loading. Notification callbacks call super and then each
 * handler in insertion order. Decision callbacks, such as request interception, URL overriding and
 * key overriding, return the first non-null or true handler result and ask super only when no
 * handler claims the event. A few callbacks forward to handlers only on newer Android releases,
 * checked with Build.VERSION.SDK_INT.
 */
package com.torletix.hybrid.handler

import android.graphics.Bitmap
import android.os.Build
import android.os.Message
import android.view.KeyEvent

import com.tencent.smtt.export.external.interfaces.ClientCertRequest
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class WebClientHost : WebViewClient() {

    /**
     * Unlike the chrome host's list, this one is private, so handlers can only be appended through
     * addHandler. Their order fixes precedence.
     */
    private val callbackDispatcher = mutableListOf<WebViewClient>()

    /**
     * Nothing here removes handlers, so a handler added twice is called twice for every event.
     */
    fun addHandler(handler: WebViewClient) {
        callbackDispatcher.add(handler)
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        callbackDispatcher.forEach {
            it.doUpdateVisitedHistory(view, url, isReload)
        }
    }

    override fun onDetectedBlankScreen(s: String?, i: Int) {
        super.onDetectedBlankScreen(s, i)
    }

    /**
     * Super and then each handler receive the same dontResend and resend messages.
     */
    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        super.onFormResubmission(view, dontResend, resend)
        callbackDispatcher.forEach {
            it.onFormResubmission(view, dontResend, resend)
        }
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        callbackDispatcher.forEach {
            it.onLoadResource(view, url)
        }
    }

    /**
     * The M (API 23) check is made per handler, but its result never changes within a call. Below
     * API 23, super runs and no handler is told.
     */
    override fun onPageCommitVisible(webView: WebView?, s: String?) {
        super.onPageCommitVisible(webView, s)
        for (handler in callbackDispatcher) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                handler.onPageCommitVisible(webView, s)
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        callbackDispatcher.forEach {
            it.onPageFinished(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        callbackDispatcher.forEach {
            it.onPageStarted(view, url, favicon)
        }
    }

    override fun onReceivedClientCertRequest(
        view: WebView?,
        request: ClientCertRequest?
    ) {
        super.onReceivedClientCertRequest(view, request)
        callbackDispatcher.forEach {
            it.onReceivedClientCertRequest(view, request)
        }
    }

    /**
     * In this request-based error overload, handlers are skipped below API 23. The errorCode
     * overload at the end forwards without a version check.
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        for (handler in callbackDispatcher) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                handler.onReceivedError(view, request, error)
            }
        }
    }

    /**
     * Super runs only when no handler is added, else every handler gets the same HttpAuthHandler. More than one may try to
     * proceed or cancel the same request.
     */
    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        if (callbackDispatcher.isEmpty()) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }
        callbackDispatcher.forEach {
            it.onReceivedHttpAuthRequest(view, handler, host, realm)
        }
    }

    /**
     * HTTP error responses reach handlers only on API 23 and up, while super is called first on
     * every level.
     */
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        for (handler in callbackDispatcher) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                handler.onReceivedHttpError(view, request, errorResponse)
            }
        }
    }

    override fun onReceivedLoginRequest(
        view: WebView?,
        realm: String?,
        account: String?,
        args: String?
    ) {
        super.onReceivedLoginRequest(view, realm, account, args)
        callbackDispatcher.forEach {
            it.onReceivedLoginRequest(view, realm, account, args)
        }
    }

    /**
     * Super runs first, and then every handler receives the same SslErrorHandler and SslError.
     */
    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        super.onReceivedSslError(view, handler, error)
        callbackDispatcher.forEach {
            it.onReceivedSslError(view, handler, error)
        }
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        super.onScaleChanged(view, oldScale, newScale)
        callbackDispatcher.forEach {
            it.onScaleChanged(view, oldScale, newScale)
        }
    }

    /**
     * Super and then each handler receive the same cancel and continue messages.
     */
    override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
        super.onTooManyRedirects(view, cancelMsg, continueMsg)
        callbackDispatcher.forEach {
            it.onTooManyRedirects(view, cancelMsg, continueMsg)
        }
    }

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        super.onUnhandledKeyEvent(view, event)
        callbackDispatcher.forEach {
            it.onUnhandledKeyEvent(view, event)
        }
    }

    /**
     * The first non-null response is served. For example, if handler A returns null and B returns
     * a response, B's response is used and super is never asked. If every handler returns null,
     * super's result is returned.
     */
    override fun shouldInterceptRequest(
        webView: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        for (handler in callbackDispatcher) {
            val response = handler.shouldInterceptRequest(webView, request)
            if (response != null) {
                return response
            }
        }
        return super.shouldInterceptRequest(webView, request)
    }

    /**
     * A true from any handler claims the key event, and later handlers are not consulted.
     */
    override fun shouldOverrideKeyEvent(webView: WebView?, event: KeyEvent?): Boolean {
        for (handler in callbackDispatcher) {
            val response = handler.shouldOverrideKeyEvent(webView, event)
            if (response) {
                return response
            }
        }
        return super.shouldOverrideKeyEvent(webView, event)
    }

    /**
     * In this request-based overload, no handler is asked below API 24 (N), and super's answer is
     * returned directly.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        for (handler in callbackDispatcher) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val response = handler.shouldOverrideUrlLoading(view, request)
                if (response) {
                    return response
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        for (handler in callbackDispatcher) {
            val response = handler.shouldInterceptRequest(view, url)
            if (response != null) {
                return response
            }
        }
        return super.shouldInterceptRequest(view, url)
    }

    /**
     * There is no version gate here. The first handler returning true ends the loop, and true is
     * returned without asking super.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        for (handler in callbackDispatcher) {
            if (handler.shouldOverrideUrlLoading(view, url)) {
                return true
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    /**
     * This integer-code error overload forwards to every handler on all API levels, after super.
     */
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        callbackDispatcher.forEach {
            it.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

}

/*
 * Fans out one Tencent X5 WebChromeClient to a list of added handlers, so several independent
 * clients can share one WebView. Handlers are consulted in the order addHandler added them.
 * Callbacks that return a value stop at the first handler that gives a non-null result or true,
 * and fall back to super only when none does. Most void callbacks run super first and then call
 * every handler. Permission requests bypass the list and go to a single IPermissionHandler set
 * through setPermissionHandler.
 */
package com.torletix.hybrid.handler

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View

import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView

class WebChromeClientHost : WebChromeClient() {

    /**
     * This list is public and mutable, so callers can also add or remove handlers directly. Its
     * order is both the order of dispatch and the order of precedence.
     */
    val callbackDispatcher = mutableListOf<WebChromeClient>()

    private var permissionHandler: IPermissionHandler? = null

    fun addHandler(handler: WebChromeClient) {
        callbackDispatcher.add(handler)
    }

    /**
     * The first handler with a non-null poster wins. For example, with handlers A (null) and B
     * (bitmap), B's bitmap is returned and super is never asked.
     */
    override fun getDefaultVideoPoster(): Bitmap? {
        for (handler in callbackDispatcher) {
            val callback = handler.defaultVideoPoster
            if (callback != null) {
                return callback
            }
        }
        return super.getDefaultVideoPoster()
    }

    override fun getVideoLoadingProgressView(): View? {
        for (handler in callbackDispatcher) {
            val callback = handler.videoLoadingProgressView
            if (callback != null) {
                return callback
            }
        }
        return super.getVideoLoadingProgressView()
    }


    /**
     * Super and every handler receive the same callback object, so more than one of them may
     * deliver history to it.
     */
    override fun getVisitedHistory(callback: ValueCallback<Array<String>>?) {
        super.getVisitedHistory(callback)
        callbackDispatcher.forEach {
            it.getVisitedHistory(callback)
        }
    }

    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)
        callbackDispatcher.forEach {
            it.onCloseWindow(window)
        }
    }

    /**
     * Returns true as soon as one handler consumes the message, and later handlers do not see it.
     * Super decides only when all handlers return false.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        for (handler in callbackDispatcher) {
            val callback = handler.onConsoleMessage(consoleMessage)
            if (callback) {
                return true
            }
        }
        return super.onConsoleMessage(consoleMessage)
    }

    /**
     * The first handler returning true claims the new-window request and stops the loop. Otherwise
     * super's answer is returned.
     */
    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        for (handler in callbackDispatcher) {
            val callback = handler.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            if (callback) {
                return true
            }
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }

    override fun onExceededDatabaseQuota(
        url: String?,
        databaseIdentifier: String?,
        currentQuota: Long,
        estimatedSize: Long,
        totalUsedQuota: Long,
        quotaUpdater: WebStorage.QuotaUpdater?
    ) {
        super.onExceededDatabaseQuota(
            url,
            databaseIdentifier,
            currentQuota,
            estimatedSize,
            totalUsedQuota,
            quotaUpdater
        )
        callbackDispatcher.forEach {
            it.onExceededDatabaseQuota(
                url,
                databaseIdentifier,
                currentQuota,
                estimatedSize,
                totalUsedQuota,
                quotaUpdater
            )
        }
    }

    override fun onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt()
        callbackDispatcher.forEach {
            it.onGeolocationPermissionsHidePrompt()
        }
    }


    /**
     * Hides in the same order that onShowCustomView shows: super first, then each handler.
     */
    override fun onHideCustomView() {
        super.onHideCustomView()
        callbackDispatcher.forEach {
            it.onHideCustomView()
        }
    }


    /**
     * For JS dialogs, the first handler returning true takes over result and later handlers are
     * skipped. If none does, super's default dialog handling applies.
     */
    override fun onJsAlert(webView: WebView?, s: String?, s1: String?, result: JsResult?): Boolean {
        for (handler in callbackDispatcher) {
            val callback = handler.onJsAlert(webView, s, s1, result)
            if (callback) {
                return callback
            }
        }
        return super.onJsAlert(webView, s, s1, result)
    }

    override fun onJsBeforeUnload(webView: WebView?, p1: String?, p2: String?, result: JsResult?): Boolean {
        for (handler in callbackDispatcher) {
            val callback = handler.onJsBeforeUnload(webView, p1, p2, result)
            if (callback) {
                return callback
            }
        }
        return super.onJsBeforeUnload(webView, p1, p2, result)
    }

    override fun onJsConfirm(webView: WebView?, s: String?, s1: String?, result: JsResult?): Boolean {
        for (handler in callbackDispatcher) {
            val callback = handler.onJsConfirm(webView, s, s1, result)
            if (callback) {
                return callback
            }
        }
        return super.onJsConfirm(webView, s, s1, result)
    }

    override fun onJsPrompt(
        webView: WebView?,
        s: String?,
        s1: String?,
        s2: String?,
        result: JsPromptResult?
    ): Boolean {
        for (handler in callbackDispatcher) {
            val callback = handler.onJsPrompt(webView, s, s1, s2, result)
            if (callback) {
                return callback
            }
        }
        return super.onJsPrompt(webView, s, s1, s2, result)
    }

    override fun onJsTimeout(): Boolean {
        return super.onJsTimeout()
    }


    /**
     * There is no super call here, so progress reaches only the added handlers, in order.
     */
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        callbackDispatcher.forEach {
            it.onProgressChanged(view, newProgress)
        }
    }

    /**
     * Like the progress and icon callbacks, this skips super and leaves the quota decision to the
     * handlers.
     */
    override fun onReachedMaxAppCacheSize(
        requiredStorageBytes: Long,
        quota: Long,
        quotaUpdater: WebStorage.QuotaUpdater?
    ) {
        callbackDispatcher.forEach {
            it.onReachedMaxAppCacheSize(requiredStorageBytes, quota, quotaUpdater)
        }
    }

    override fun onReceivedIcon(webView: WebView?, icon: Bitmap?) {
        callbackDispatcher.forEach {
            it.onReceivedIcon(webView, icon)
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        callbackDispatcher.forEach {
            it.onReceivedTitle(view, title)
        }
    }

    override fun onReceivedTouchIconUrl(view: WebView?, url: String?, precomposed: Boolean) {
        super.onReceivedTouchIconUrl(view, url, precomposed)
        callbackDispatcher.forEach {
            it.onReceivedTouchIconUrl(view, url, precomposed)
        }
    }

    override fun onRequestFocus(view: WebView?) {
        super.onRequestFocus(view)
        callbackDispatcher.forEach {
            it.onRequestFocus(view)
        }
    }

    override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        callbackDispatcher.forEach {
            it.onShowCustomView(view, callback)
        }
    }

    /**
     * A handler returning true takes over filePathCallback. The loop stops there, so later
     * handlers and super never see that callback.
     */
    override fun onShowFileChooser(
        view: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        for (handler in callbackDispatcher) {
            val callback = handler.onShowFileChooser(view, filePathCallback, fileChooserParams)
            if (callback) {
                return callback
            }
        }
        return super.onShowFileChooser(view, filePathCallback, fileChooserParams)
    }

    /**
     * Replaces any earlier handler. This class offers no way to clear it back to null.
     */
    fun setPermissionHandler(handler: IPermissionHandler) {
        permissionHandler = handler
    }

    /**
     * The page's permission requests go to the permission handler when one is set.
     */
    override fun onPermissionRequest(request: PermissionRequest?) {
        // The handler call yields Unit, which is never null, so the elvis operator falls back to
        // super only when permissionHandler itself is null.
        permissionHandler?.onPermissionRequest(request) ?: super.onPermissionRequest(request)
    }

    override fun onPermissionRequestCanceled(request: PermissionRequest?) {
        // Uses the same null fallback as onPermissionRequest, so a cancel goes to the same place
        // the request went.
        permissionHandler?.onPermissionRequestCanceled(request) ?: super.onPermissionRequestCanceled(request)
    }

    /**
     * This overload adds an orientation. As in the two-argument form, super runs first and then
     * each handler.
     */
    override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: IX5WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(view, requestedOrientation, callback)
        callbackDispatcher.forEach {
            it.onShowCustomView(view, requestedOrientation, callback)
        }
    }
}

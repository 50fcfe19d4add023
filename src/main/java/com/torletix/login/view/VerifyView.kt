package com.torletix.login.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.http.SslError
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView

import com.google.gson.Gson
import com.torletix.login.R
import com.torletix.login.repository.entity.Verify
import com.torletix.util.CryptLib

import app.log.Logger
import app.analytics.SensorsTracker
import com.blankj.utilcode.util.AppUtils
import h.config.EnvConfig

import java.util.Timer
import java.util.TimerTask

/**
 * A FrameLayout that hosts a verification web page in a WebView, shows a retry image when loading
 * stalls or fails, and receives the page's result through a JavaScript bridge.
 */
class VerifyView : FrameLayout {

    private var webView: WebView? = null
    private var retryView: ImageView? = null
    /**
     * The last result parsed from the page. Other classes can read it, but only this view sets it,
     * and showRetryDialog clears it to null before reloading.
     */
    var verify: Verify? = null
        private set
    /**
     * Assigned in loadVerifyPage. showRetryDialog reads it, so calling showRetryDialog first
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var verifyUrl: String
    /**
     * The login mode passed to loadVerifyPage. Value 2 selects the phone-code label in tracking,
     * and any other value selects the account/password label. It is also sent to the page through
     * verifyType.
     */
    private var type: Int = 2
    /**
     * Shared by the 20-second watchdog in loadVerifyPage and the WebViewClient callbacks, which
     * cancel it once the page finishes or fails.
     */
    private var timer: Timer? = Timer()
    /**
     * 验证成功回调
     */
    var verifySuccess: ((verify: Verify) -> Unit)? = null
    /**
     * Set when the page is treated as failed, either by timeout or by an error on verifyUrl.
     * showRetry checks it so its body runs once per failure. onPageFinished reads it to decide
     * whether to reveal the WebView, and clears it when it is set.
     */
    private var failed = false

    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateLayout(context)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The children come from the layout inflated in the constructor, but they are looked up
        // only here, so webView and retryView stay null until the framework calls onFinishInflate.
        // That is why every later use goes through ?. calls.
        webView = findViewById<WebView>(R.id.verify_webview)
        retryView = findViewById<ImageView>(R.id.iv_verify_webview_retry)
        // Tapping the retry image reloads the page and hides the image. The WebView becomes
        // visible again only in onPageFinished.
        retryView?.setOnClickListener {
            showRetryDialog()
            retryView?.visibility = View.GONE
        }
    }

    private fun inflateLayout(context: Context) {
        // Inflation failures are swallowed so the view can still be constructed. Only those whose
        // message contains the lowercase text webview are reported; others are dropped silently.
        try {
            inflate(context, R.layout.login_view_verify, this)
        } catch (e: Exception) {
            e.message?.let {
                if (it.contains("webview")) {
                    Logger.reportException(e)
                }
            }
        }
    }

    /**
     * 重新加载验证页面并上报点击重试
     */
    fun showRetryDialog() {
        // Clearing failed and the previous result before reloading lets onPageFinished show the
        // WebView again and keeps a stale verify from being reused.
        failed = false

        verify = null
        webView?.loadUrl(verifyUrl)
        if (type == 2) SensorsTracker.setViewPropertiesWithMap(this, "手机验证码登录", "点击重试")
        else SensorsTracker.setViewPropertiesWithMap(this, "账号密码登录", "点击重试")

    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadVerifyPage(type: Int) {
        // The millisecond timestamp in t gives each call a distinct URL, and v carries the app
        // version name. The error callbacks compare against this exact string.
        verifyUrl = "${EnvConfig.verifyUrl}?t=${System.currentTimeMillis()}&v=${AppUtils.getAppVersionName()}"
        this.type = type

        webView?.also {
            it.settings.useWideViewPort = true
            it.settings.loadWithOverviewMode = true
            it.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            it.webViewClient = VerifyWebClient()
            it.settings.javaScriptEnabled = true
            // The page calls RCLoginVerify.post(json) to deliver its result, which is handled by
            // VerifyJsInterface.
            it.addJavascriptInterface(VerifyJsInterface(), "RCLoginVerify")
            it.isVerticalScrollBarEnabled = false
            it.isHorizontalScrollBarEnabled = false
        }

        webView?.loadUrl(verifyUrl)
        // 20 秒后页面仍未加载完成则展示重试按钮
        val task = object : TimerTask() {
            override fun run() {
                webView?.post {
                    when {
                        webView?.progress!! < 100 -> {
                            failed = true
                            webView?.visibility = View.GONE
                            retryView?.visibility = View.VISIBLE
                            try {
                                timer?.cancel()
                                timer?.purge()
                            } catch (e: Exception) {
                                Logger.reportException(
                                    EncryptException(cause = e)
                                )
                            }
                        }
                    }
                }
            }
        }
        // The 1 ms period repeats the check until the timer is cancelled, either by the first run
        // that sees progress under 100, by onPageFinished or by an error callback.
        timer?.schedule(task, 20000L, 1L)
    }

    inner class VerifyWebClient : WebViewClient() {

        /**
         * Guarded by failed, so a page reporting several errors hides the WebView and cancels the
         * timer only once.
         */
        private fun showRetry() {
            if (!failed) {
                failed = true
                webView?.visibility = View.GONE
                retryView?.visibility = View.VISIBLE
                timer?.cancel()
                timer?.purge()
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            // Tells the page which login mode it serves by calling its global verifyType function
            // with the type quoted as a string, for example verifyType('2').
            view?.loadUrl("javascript:verifyType('$type')")
            // After a failure the WebView stays hidden for this finish. Only failed is cleared, so
            // the next finished load can show it.
            if (!failed) {
                webView?.visibility = View.VISIBLE
            } else {
                failed = false
            }
            // Finishing stops the watchdog so the retry image is not shown for a page that already
            // loaded.
            timer?.cancel()
            timer?.purge()
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Only errors whose URL equals verifyUrl trigger the retry. Failures of other requests
            // the page makes are ignored. Details are logged only on API 23 and above, where
            // WebResourceError exposes errorCode and description.
            if (request?.url.toString() == verifyUrl) {
                showRetry()
                Logger.debug(msg = "onReceivedError1")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Logger.debug(msg = "登录验证错误 url : ${request?.url}")
                    Logger.debug(msg = "errorCode -> ${error?.errorCode}")
                    Logger.debug(msg = "errorDes -> ${error?.description}")
                    Logger.reportException(VerifyException())
                }
            }
        }

        /**
         * Every navigation is loaded inside this same WebView instead of being handed to another
         * app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        /**
         * The older string-based error callback, used by the platform before API 23. It applies
         * the same verifyUrl comparison and retry.
         */
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            if (failingUrl == verifyUrl) {
                showRetry()
                Logger.debug(msg = "onReceivedError2")
                Logger.debug(msg = "登录验证错误 url : $failingUrl")
                Logger.debug(msg = "登录验证错误 description : $description")
                Logger.debug(msg = "errorCode : $errorCode")
                Logger.reportException(VerifyException())
            }
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // The default WebViewClient implementation cancels the request, so the page does not
            // continue loading after an SSL error.
            super.onReceivedSslError(view, handler, error)
            // 判断验证接口错误, 展示刷新按钮展示
            if (error?.url == verifyUrl) {
                showRetry()
                Logger.debug(msg = "onReceivedSslError")
                Logger.debug(msg = "onReceivedSslError -> url:${error?.url}")
                Logger.debug(msg = "onReceivedSslError -> primaryError:${error?.primaryError}")
                Logger.reportException(VerifyException())
            }
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // An HTTP error status on the main page is logged with its response details and
            // reported, then the retry image is shown.
            if (request?.url.toString() == verifyUrl) {
                val url = request?.url ?: ""
                Logger.debug(msg = "onReceivedHttpError")
                Logger.debug(msg = "登录验证错误 url : $url")
                val errorStateCode = errorResponse?.statusCode
                val encoding = errorResponse?.encoding
                val mimeType = errorResponse?.mimeType
                val reasonPhrase = errorResponse?.reasonPhrase
                Logger.debug(
                    msg = "响应：code:$errorStateCode encoding:$encoding mimeType:$mimeType reasonPhrase:$reasonPhrase"
                )
                Logger.reportException(VerifyException())
                showRetry()
            }
        }
    }

    /**
     * 页面通过 RCLoginVerify.post 回传验证结果
     */
    inner class VerifyJsInterface {
        /**
         * Called on the JavaBridge thread; the result is handled on the UI thread, where the views are touched.
         */
        @JavascriptInterface
        fun post(json: String?) = this@VerifyView.post {
            // A null or empty payload is only reported. In that case verify, the callback and the
            // UI are left unchanged.
            json?.also {
                if (it.isEmpty()) {
                    Logger.reportException(
                        ParseCallDataException("post返回的数据是空")
                    )
                } else {
                    val gson = Gson()
                    try {
                        // If parsing throws, verify becomes an empty Verify, the raw json is
                        // logged, and the page reloads for a new attempt. checkVerifyResult is
                        // skipped.
                        verify = gson.fromJson(json, Verify::class.java)
                    } catch (e: Exception) {
                        verify = Verify()
                        Logger.debug(msg = json)
                        Logger.reportException(
                            ParseCallDataException(cause = e)
                        )
                        showRetryDialog()
                        return@also
                    }
                    checkVerifyResult(json)
                }
            } ?: Logger.reportException(
                ParseCallDataException("post返回的数据是空")
            )
        }
    }

    /**
     * 处理验证接口返回数据
     */
    private fun checkVerifyResult(json: String?) {
        Logger.debug(msg = "verify!!.code = ${verify?.code}")
        Logger.debug(msg = "verifySuccess is null? : ${verifySuccess == null}")
        // A code of 500 is logged and reported. If verify has data, its sign is replaced with a
        // value computed by CryptLib from a JSON string holding the key and the current time in
        // seconds. If that step throws, the page reloads and the callback is skipped.
        if (verify!!.code == 500) {
            Logger.error(msg = "verifyView 接收到了500的code!!!!!!!")
            Logger.error(msg = json ?: "")
            Logger.reportException(Verify500CodeException())
            // 进行兜底数据的填充
            try {
                val cryptLib = CryptLib()
                val defData =
                    "{\"key\":\"example-App\",\"ts\":\"+${System.currentTimeMillis() / 1000}+\"}"
                Logger.debug(msg = defData)
                verify!!.data?.sign = cryptLib.b(defData, "SIGN_KEY_PLACEHOLDER")
            } catch (e: Exception) {
                Logger.debug(msg = json ?: "")
                Logger.reportException(
                    EncryptException(cause = e)
                )
                showRetryDialog()
                return
            }
        }
        // The callback runs only when one is registered and the code is not -1. With code -1
        // nothing happens and the page stays as it is. If the callback throws, the error is
        // reported and the page reloads.
        if (verifySuccess != null) {
            if (verify!!.code != -1) {
                try {
                    // 只有当数据正常的时候可以执行回调
                    verifySuccess!!(verify!!)
                } catch (e: Exception) {
                    Logger.debug(msg = json ?: "")
                    Logger.reportException(
                        ExecVerifySuccessException(cause = e)
                    )
                    showRetryDialog()
                }
            }
        }
    }


    /**
     * In this class these types are only passed to Logger.reportException as labels for reported
     * failures, and none of them is thrown.
     */
    class VerifyException(msg: String? = null, cause: Throwable? = null) : Exception(msg, cause)
    class ParseCallDataException(msg: String? = null, cause: Throwable? = null) :
        Exception(msg, cause)

    class ExecVerifySuccessException(msg: String? = null, cause: Throwable? = null) :
        Exception(msg, cause)

    class EncryptException(msg: String? = null, cause: Throwable? = null) : Exception(msg, cause)
    class Verify500CodeException : Exception()

}

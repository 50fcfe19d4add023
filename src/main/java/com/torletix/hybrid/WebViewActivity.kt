/*
 * Hosts a WebViewFragment at the ARouter path /hybrid/webpagenavigator. It reads a HybridParam
 * from the launch intent to set orientation, full screen and title bar visibility. The same intent
 * extras become the fragment's arguments, and the title bar is handed to the fragment. Both the
 * title bar's left button and the hardware back key go to the fragment first. The activity also
 * supplies the page URL through WebViewUrlProvider and shows or hides a WaitDialog through
 * LoadingView.
 */
package com.torletix.hybrid

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.torletix.exposed.hybrid.HybridParam
import com.torletix.hybrid.plugin.LoadingView
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.libwidget.dialog.WaitDialog

import app.reader.WebViewUrlProvider
import app.router.LaunchParams
import com.blankj.utilcode.util.BarUtils

@Route(path = "/hybrid/webpagenavigator")
open class WebViewActivity : AppCompatActivity(), WebViewUrlProvider, LoadingView {
    var path: String? = null
    var dialog: WaitDialog? = null

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Clearing the saved fragment state before super.onCreate keeps old fragments from being
        // restored, so only the WebViewFragment created below fills the container.
        savedInstanceState?.putParcelable("android:support:fragments", null);
        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.TRANSLUCENT)
        setContentView(com.torletix.hybrid.R.layout.hybrid_activity_webview)
        val param = LaunchParams.parseFromActivity(this, HybridParam::class.java)
        path = param?.path
        val bar = findViewById<WidgetTitleBar>(com.torletix.hybrid.R.id.hybrid_bar)
        // Returns true even when the container holds no WebViewFragment.
        bar.addLeftCallback {
            val currentFragment = supportFragmentManager
                    .findFragmentById(com.torletix.hybrid.R.id.webview_activity_fragment_container)
            if (currentFragment != null && currentFragment is WebViewFragment) {
                currentFragment.goBack()
            }
            true
        }
        // true gives landscape with the title bar, status bar and navigation bar hidden; false or
        // a missing param locks portrait.
        if (param?.orientation == true) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            bar!!.setTitleBarHidden(true)
            // 横屏模式下全屏
            BarUtils.setStatusBarVisibility(this, false)
            BarUtils.setNavBarVisibility(this, false)
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        bar!!.setTitleBarImmerse(window, 0)
        // The bar is hidden only when a param exists with showTitleBar false, and
        // alsoHideStatusBar is passed on; with no param the bar stays visible.
        if (param != null && !param.showTitleBar) {
            bar.setTitleBarHidden(param.alsoHideStatusBar)
        }
        val fragment = WebViewFragment()
        fragment.arguments = intent.extras
        fragment.setTitleBar(bar)
        supportFragmentManager.beginTransaction()
                .replace(com.torletix.hybrid.R.id.webview_activity_fragment_container, fragment)
                .commitAllowingStateLoss()
    }

    /**
     * Whether the back key goes back in the page's history (or closes a full-screen video) before
     * it closes the page.
     */
    open fun canHandleWebViewGoBack(keyCode: Int, event: KeyEvent?): Boolean {
        // Subclasses can return false so the back key skips the fragment and goes straight to the
        // default handling.
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && canHandleWebViewGoBack(keyCode, event)) {
            val currentFragment = supportFragmentManager
                    .findFragmentById(com.torletix.hybrid.R.id.webview_activity_fragment_container)
            // If the fragment does not consume the key, it falls through to the default Activity
            // handling.
            if (currentFragment is WebViewFragment && currentFragment.onKeyBack(keyCode, event)) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getWebViewUrl(): String {
        // A launch without a path gives an empty string.
        return path ?: ""
    }

    override fun showLoading(title: String?, message: String?) {
        // Any current dialog is dismissed first, so only one is tracked at a time; once the
        // activity is finishing, no new one is shown.
        if (dialog != null) {
            hideLoading()
        }
        if (isFinishing) {
            return
        }
        dialog = WaitDialog().apply {
            // Without a title the dialog gets no arguments; message is never passed on.
            if (title != null) {
                arguments = Bundle().apply {
                    putString("title", title)
                }
            }
        }
        dialog!!.show(supportFragmentManager, "WebViewLoadingDialog")
    }

    override fun hideLoading() {
        try {
            // Errors on dismissal are swallowed, and the reference is cleared in every case so the
            // next showLoading starts fresh.
            dialog?.dismissAllowingStateLoss()
        } catch (e: Exception) {
            // do nothing here
        } finally {
            dialog = null
        }
    }
}

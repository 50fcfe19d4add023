/*
 * Shows a web page's full-screen custom view by adding it to the given container, and removes it
 * again when the page hides it. customView and customViewCallback are the shared state:
 * onShowCustomView sets both, and onHideCustomView clears both. onKeyBack reports a back press as
 * consumed exactly while a custom view is set.
 */
package com.torletix.hybrid.handler

import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebChromeClient

class CustomViewHandler(
    val webViewContainer: FrameLayout
) : WebChromeClient(), IKeyDownInterceptor {

    var customView: View? = null
    var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null

    override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        // While a custom view is already shown, the new callback is told it is hidden, and the
        // new view is not added.
        customViewCallback?.let {
            callback?.onCustomViewHidden()
            return
        }
        customView = view
        webViewContainer.addView(view)
        customViewCallback = callback
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        // The callback is notified and cleared only when a view was being shown.
        customView?.let {
            customViewCallback?.onCustomViewHidden()
            customViewCallback = null
        }
        webViewContainer.removeView(customView)
        customView = null
    }

    override fun onKeyBack(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false
        }
        customView?.let {
            return true
        }
        return false
    }
}

/*
 * WebViewActivity variant that always answers false to canHandleWebViewGoBack for back-key events.
 */
package com.torletix.hybrid

import android.view.KeyEvent

class WeixinPaymentActivity : WebViewActivity() {
    override fun canHandleWebViewGoBack(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}

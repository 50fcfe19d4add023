/*
 * Turns a stock Android WebView's title, progress and page start/finish callbacks into event
 * objects posted on the given EventBus, so subscribers can react without holding the WebView
 * client. The chrome callbacks post directly. Page start and finish are WebViewClient callbacks,
 * so the nested listener must be set as the view's WebViewClient; it relays them into this
 * handler's public methods, which post the matching events.
 */
package com.torletix.hybrid.handler

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import org.greenrobot.eventbus.EventBus

class TitleAndProgressHandler(private val eventBus: EventBus) : WebChromeClient() {

    data class ReceivedTitleEvent(val view: WebView?, val title: String?)

    data class ProgressChangedEvent(val view: WebView?, val newProgress: Int)

    data class PageStartedEvent(val view: WebView?, val url: String?, val favicon: Bitmap?)

    data class PageFinishedEvent(val view: WebView?, val url: String?)

    class PageStartAndFinishedListener(private val handler: TitleAndProgressHandler) : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            handler.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            handler.onPageStarted(view, url, favicon)
        }
    }

    /**
     * EventBus.post runs on the calling thread, and each subscriber's thread mode decides where it
     * actually receives the event.
     */
    fun onPageFinished(view: WebView?, url: String?) {
        eventBus.post(PageFinishedEvent(view, url))
    }

    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        eventBus.post(PageStartedEvent(view, url, favicon))
    }


    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        eventBus.post(ProgressChangedEvent(view, newProgress))
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A title that is still the page address is shown as empty
        val titleText = if (title != null && title.startsWith("http")) "" else title
        eventBus.post(ReceivedTitleEvent(view, titleText))
    }
}

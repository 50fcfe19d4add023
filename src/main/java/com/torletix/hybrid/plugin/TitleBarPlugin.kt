/*
 * Lets web pages control the native title bar through the JavaScript bridge: each annotated method
 * receives an InvokeUrlCommand and, on the main thread, changes an optional WidgetTitleBar or
 * finishes the host Activity. setTitleBarStyle parses the command's arguments with Gson into
 * CustomStyle, then styles the left, middle and right areas, handing right buttons to
 * customRightItemFirst/Second. A right-button click sends an OK result carrying the page's
 * callbackId through the CommandDelegate saved by init, so init must run before clicks can reach
 * the page. Background images are loaded with Glide, after the first layout if the bar has no size
 * yet.
 */
package com.torletix.hybrid.plugin

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.ViewTreeObserver

import androidx.annotation.Keep

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.torletix.hybrid.jsbridge.CommandDelegate
import com.torletix.hybrid.jsbridge.IPlugin
import com.torletix.hybrid.jsbridge.InvokeUrlCommand
import com.torletix.hybrid.jsbridge.JavaScriptBridgeClass
import com.torletix.hybrid.jsbridge.JavaScriptBridgeMethod
import com.torletix.hybrid.jsbridge.PluginResult
import com.torletix.hybrid.jsbridge.ThreadMode
import com.torletix.libwidget.bar.WidgetTitleBar
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

import jp.wasabeef.glide.transformations.CropTransformation

@JavaScriptBridgeClass(className = "TitleBarPlugin")
class TitleBarPlugin(val titleBar: WidgetTitleBar?, val activity: Activity) : IPlugin {

    /**
     * Set only by init and read only when a right button is clicked; while it is null, a click
     * sends nothing.
     */
    private var delegate: CommandDelegate? = null

    /**
     * An inner class, so it can reach the plugin's titleBar and copy each page title into the
     * middle text view.
     */
    inner class TitleReceiver : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            var realTitle = title
            if (realTitle != null) {
                // URL-like titles are replaced by the app's display name
                if (realTitle.startsWith("http")) {
                    realTitle = "示例课堂"
                }
            }
            // A null title is assigned as is, so the middle text is cleared rather than left
            // unchanged.
            titleBar?.middleTextView?.let { it.text = realTitle }
        }


    }

    override fun init(delegate: CommandDelegate) {
        this.delegate = delegate
    }

    override fun dispose() {}

    @JavaScriptBridgeMethod(mode = ThreadMode.MAIN)
    fun setTitleBarBackground(command: InvokeUrlCommand) {
        if (titleBar == null) return

        val url = command.arguments?.optString("image")
        // Nothing happens if the arguments are empty or null or the image value is null or empty.
        if (command.arguments?.length() == 0 || url.isNullOrEmpty()) {
            return
        } else {
            // The crop in loadImageIntoTitleBar uses the bar's width and height, so an unmeasured
            // bar (0 × 0) must finish layout before the request is built.
            if (titleBar.width == 0 || titleBar.height == 0) {
                waitTitleBarLayoutFinish {
                    loadImageIntoTitleBar(url)
                }
            } else {
                loadImageIntoTitleBar(url)
            }
        }
    }

    private fun loadImageIntoTitleBar(url: String) {
        if (titleBar == null) return
        val glide = Glide.with(titleBar).asBitmap()
        val builder = glide.load(url)
        // CropTransformation crops the bitmap to the bar's current size, for example 1080 × 144
        // pixels, before it becomes the background.
        builder.apply(RequestOptions.bitmapTransform(CropTransformation(titleBar.width, titleBar.height)))
                .into(object : CustomViewTarget<WidgetTitleBar, Bitmap>(titleBar) {
                    // On failure the existing background is kept.
                    override fun onLoadFailed(errorDrawable: Drawable?) {}
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        titleBar?.let {
                            val drawable = BitmapDrawable(it.context.resources, resource)
                            titleBar.setBackground(drawable)
                        }

                    }

                    override fun onResourceCleared(placeholder: Drawable?) {}
                })
    }

    /**
     * When titleBar is null the callback runs at once, and the caller then returns without doing
     * anything.
     */
    private fun waitTitleBarLayoutFinish(callback: () -> Unit) {
        if (titleBar == null) {
            callback()
            return
        } else {
            titleBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself before calling back, so the load runs once,
                    // after the first global layout, and not again on later layouts.
                    titleBar?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    callback()
                }

            })
        }
    }


    @JavaScriptBridgeMethod(methodName = "goneHeader", mode = ThreadMode.MAIN)
    fun goneHeader(command: InvokeUrlCommand) {
        titleBar?.setTitleBarHidden(false)
    }


    @JavaScriptBridgeMethod(methodName = "showHeader", mode = ThreadMode.MAIN)
    fun showHeader(command: InvokeUrlCommand) {
        titleBar?.showTitleContent()
    }

    @JavaScriptBridgeMethod(methodName = "closeWindow", mode = ThreadMode.MAIN)
    fun closeWindow(command: InvokeUrlCommand) {
        activity.finish()
    }



    /**
     * Records whether the last setTitleBarStyle call included a title object. It is public and
     * mutable and is read nowhere in this class.
     */
    var callShowMiddleText = false
    @JavaScriptBridgeMethod(methodName = "setTitleBarStyle", mode = ThreadMode.MAIN)
    fun setTitleBarStyle(command: InvokeUrlCommand) {
        if (titleBar == null) return
        command.arguments?.let {
            // Absent keys come through as null fields, and each null section is handled by its own
            // branch below.
            val customStyle = Gson().fromJson(it.toString(), CustomStyle::class.java)
            // 左侧style
            if (customStyle.leftItem?.state != null) {
                // State 0 selects text, and any other non-null state selects the image. No image
                // is loaded on the left side here.
                if (customStyle.leftItem.state == 0) {
                    titleBar.showLeftText()
                    titleBar.leftTextView?.let { textView -> textView.text = customStyle.leftItem.title }
                    // Color.parseColor throws on a missing or malformed color, and the empty catch
                    // keeps the previous color.
                    try {
                        titleBar.leftTextView?.setTextColor(Color.parseColor(customStyle.leftItem.color))
                    } catch (e: Exception) {
                    }
                    val size = customStyle.leftItem.size ?: 15
                    // setTextSize(float) works in sp, so a missing size gives 15sp here, while
                    // right items default to 12sp.
                    titleBar.leftTextView?.setTextSize(size.toFloat())
                } else {
                    titleBar.showLeftImage()
                }
            }

            // 中间style
            if (customStyle.title != null) {
                callShowMiddleText = true
                titleBar.showMiddleText()
                titleBar.middleTextView?.let { textView -> textView.text = customStyle.title.name }
                try {
                    titleBar.middleTextView?.setTextColor(Color.parseColor(customStyle.title.color))
                } catch (e: Exception) {
                }
                val size = customStyle.title.size ?: 15
                titleBar.middleTextView?.setTextSize(size.toFloat())
            } else {
                callShowMiddleText = false
            }

            // 右侧style
            if (customStyle.rightItem != null) {
                // Both an empty list and a missing rightItem (the else branch below) hide all
                // right-hand items.
                if (customStyle.rightItem.isEmpty()) {
                    titleBar.hideRightAll()
                } else {
                    when {
                        // With one item, a null state skips the whole item, including registering
                        // its callback.
                        customStyle.rightItem.size == 1 -> {
                            val rightStyle = customStyle.rightItem[0]

                            if (rightStyle.state != null) {
                                customRightItemFirst(rightStyle)
                            }
                        }
                        else -> {
                            // Two or more items configure only the first and second slots; any
                            // extra entries are ignored. These items are applied even when their
                            // state is null.
                            customRightItemFirst(customStyle.rightItem.get(0))
                            customRightItemSecond(customStyle.rightItem.get(1))
                        }
                    }
                }
            } else {
                titleBar.hideRightAll()
            }

        }

    }

    private fun customRightItemFirst(rightStyle: ItemStyle) {
        if (titleBar == null) return
        // The callback is registered before the state check, so a clickable slot keeps reporting
        // clicks even if its look is left unchanged.
        if (rightStyle.callbackId != null) {
            titleBar.addRightFirstCallback(0) {
                // The page receives an empty OK result tagged with its own callbackId, for example
                // "cb_1".
                delegate?.sendPluginResult(PluginResult.createOkVoidResult(rightStyle.callbackId))
                true
            }
        }
        if (rightStyle.state != null) {
            if (rightStyle.state == 0) {
                titleBar.showRightFirstText()
                titleBar.rightFirstTextView?.let { textView -> textView.text = rightStyle.title }
                try {
                    titleBar.rightFirstTextView?.setTextColor(Color.parseColor(rightStyle.color))
                } catch (e: Exception) {
                    // Unlike the left and title styles, an unparsable right color falls back to a
                    // fixed dark grey.
                    titleBar.rightFirstTextView?.setTextColor(Color.parseColor("#333333"))
                }
                val size = rightStyle.size ?: 12
                titleBar.rightFirstTextView?.setTextSize(size.toFloat())
            } else {
                // Any non-zero state shows the image slot and loads rightStyle.image into it with
                // Glide.
                titleBar.showRightFirstImage()
                titleBar.rightFirstImageView?.let { imageView ->
                    Glide.with(titleBar)
                            .load(rightStyle.image)
                            .into(titleBar.rightFirstImageView!!)
                }
            }
        }
    }


    /**
     * Same steps as customRightItemFirst, applied to the second right slot and its views.
     */
    private fun customRightItemSecond(rightStyle: ItemStyle) {
        if (titleBar == null) return
        if (rightStyle.callbackId != null) {
            titleBar.addRightSecondCallback(0) {
                delegate?.sendPluginResult(PluginResult.createOkVoidResult(rightStyle.callbackId))
                true
            }
        }
        if (rightStyle.state != null) {
            if (rightStyle.state == 0) {
                titleBar.showRightSecondText()
                titleBar.rightSecondTextView?.let { textView -> textView.text = rightStyle.title }
                try {
                    titleBar.rightSecondTextView?.setTextColor(Color.parseColor(rightStyle.color))
                } catch (e: Exception) {
                    titleBar.rightSecondTextView?.setTextColor(Color.parseColor("#333333"))
                }
                val size = rightStyle.size ?: 12
                titleBar.rightSecondTextView?.setTextSize(size.toFloat())
            } else {
                titleBar.showRightSecondImage()
                titleBar.rightSecondImageView?.let { imageView ->
                    Glide.with(titleBar)
                            .load(rightStyle.image)
                            .into(titleBar.rightSecondImageView!!)
                }
            }
        }
    }

    /**
     * Does the same as closeWindow: it finishes the host Activity under a different bridge method
     * name.
     */
    @JavaScriptBridgeMethod(methodName = "finishWebView", mode = ThreadMode.MAIN)
    fun finishWebView(command: InvokeUrlCommand) {
        activity.finish()
    }



    /**
     * Mirrors the JSON passed to setTitleBarStyle. Every field is nullable so that the caller can
     * leave out any section.
     */
    data class CustomStyle(@SerializedName("leftItem") val leftItem: ItemStyle? = null,
                           @SerializedName("title") val title: TitleStyle? = null,
                           @SerializedName("rightItem") val rightItem: List<ItemStyle>? = null)

    /**
     * Its callbackId is parsed but not used by setTitleBarStyle, which only applies name, color
     * and size.
     */
    @Keep data class TitleStyle(@SerializedName("name") val name: String? = null,
                                           @SerializedName("color") val color: String? = null,
                                           @SerializedName("size") val size: Int? = null,
                                           @SerializedName("callbackId") val callbackId: String? = null)

    /**
     * state picks text (0) or image (any other value). action is parsed but not read in this
     * class.
     */
    @Keep data class ItemStyle(@SerializedName("title") val title: String? = null,
                               @SerializedName("image") val image: String? = null,
                               @SerializedName("action") val action: String? = null,
                               @SerializedName("state") val state: Int? = null,
                               @SerializedName("size") val size: Int? = null,
                               @SerializedName("callbackId") val callbackId: String? = null,
                               @SerializedName("color") val color: String? = null)
}

/*
 * Loading indicator that plays and stops an AnimationDrawable when the LoadCallback methods
 * onLoadStart and onLoadEnd are called. The drawable is found in onFinishInflate, so it exists
 * only after the view has been inflated from XML. Until then, or if the image holds another
 * drawable type, both callbacks do nothing.
 */
package com.torletix.libwidget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.refresh.LoadCallback

class WidgetSimpleLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LoadCallback {

    override fun onLoadStart() {
        animationDrawable?.start()
    }

    override fun onLoadEnd() {
        animationDrawable?.stop()
    }


    private var loadingImage: ImageView? = null
    private var animationDrawable: AnimationDrawable? = null
    override fun onFinishInflate() {
        super.onFinishInflate()
        loadingImage = findViewById(R.id.widget_simple_loading_img)
        // Only an AnimationDrawable is kept; any other drawable leaves animationDrawable null, so
        // start and stop are skipped.
        loadingImage?.drawable.also {
            if (it is AnimationDrawable) {
                animationDrawable = it
            }
        }
    }

}

/*
 * Pull-to-refresh header for SmartRefreshLayout that reuses the footer's layout (an animated image
 * and a status text). onStateChanged sets a text for pulling, for release-ready and for
 * refreshing. onStartAnimator and onFinish start and stop the frame animation. onFinish also shows
 * a success or failure text and asks the layout to keep the header open briefly so that text can
 * be read.
 */
package com.torletix.libwidget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class WidgetRefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RefreshHeader {

    init {
        inflate(context, R.layout.widget_refresh_header, this)
    }

    /**
     * Runs after the init block's inflate, so these lookups find the inflated children.
     */
    var statusText: TextView? = findViewById(R.id.widget_refresh_text)
    var loadingImage: ImageView? = findViewById(R.id.widget_refresh_img)

    override fun onFinishInflate() {
        super.onFinishInflate()
        statusText = findViewById(R.id.widget_refresh_text)
        loadingImage = findViewById(R.id.widget_refresh_img)
    }

    override fun isSupportHorizontalDrag() = false

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }


    override fun onHorizontalDrag(percent: Float, offset: Int, extendHeight: Int) {

    }


    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        (loadingImage?.drawable as AnimationDrawable).apply {
            start()
        }
    }

    /**
     * Stops the animation before swapping in the result text, so the final text is shown on a
     * still image.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        (loadingImage?.drawable as AnimationDrawable).apply {
            stop()
        }
        if (success) {
            statusText?.text = context.getString(R.string.widget_header_refreshing_layout_finish)
        } else {
            statusText?.text = context.getString(R.string.widget_header_refreshing_layout_failed)

        }
        // SmartRefreshLayout waits this many milliseconds (500) before closing the header, which
        // keeps the result text visible.
        return 500
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }


    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // States not listed, such as the finished or idle ones, leave the current text in place.
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                statusText?.text = context.getString(R.string.widget_header_pull_to_refresh_layout)
            }
            RefreshState.Refreshing -> {
                statusText?.text = context.getString(R.string.widget_header_refreshing_layout)
            }
            RefreshState.ReleaseToRefresh -> {
                statusText?.text = context.getString(R.string.widget_header_lose_refresh_layout)
            }
            else -> {
            }
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    override fun getView(): View {
        return this
    }


}

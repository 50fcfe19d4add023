/*
 * Load-more footer for SmartRefreshLayout that shows a frame animation and a status text. The
 * layout calls onStateChanged while the user pulls and loads, onStartAnimator when loading begins,
 * and onFinish when it ends. The noMoreData flag, changed only through setNoMoreData, freezes the
 * footer: while it is true, the animation is not started and no state or result text is written.
 * The no-more-data message therefore stays on screen until the flag is cleared.
 */
package com.torletix.libwidget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class WidgetRefreshFooter @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RefreshFooter {
    /**
     * Starts false; while it is true, onStartAnimator, onFinish and onStateChanged do nothing.
     */
    private var noMoreData = false

    init {
        inflate(context, R.layout.widget_refresh_header, this)
    }

    /**
     * Property initializers run in declaration order after the init block above, so the layout is
     * already inflated when these lookups run.
     */
    var loadingImage: ImageView? = findViewById(R.id.widget_refresh_img)
    var statusText: TextView? = findViewById(R.id.widget_refresh_text)
    /**
     * Looks both views up again; every later use goes through a null check.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        loadingImage = findViewById(R.id.widget_refresh_img)
        statusText = findViewById(R.id.widget_refresh_text)
    }


    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, extendHeight: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
        if (!noMoreData) {
            // If the view is null or its drawable is not an AnimationDrawable, the cast throws and
            // the empty catch skips starting the animation.
            try {
                (loadingImage?.drawable as AnimationDrawable).start()
            } catch (e: Exception) {
            }
        }

    }

    /**
     * The returned Int is the delay in milliseconds that SmartRefreshLayout waits before closing
     * the footer; 0 means no extra wait.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        if (!noMoreData) {
            try {
                (loadingImage?.drawable as AnimationDrawable).stop()
            } catch (e: Exception) {
            }

            // The result text replaces the "loading" text that onStateChanged set for the Loading
            // state.
            if (success) {
                statusText?.text = context.getString(R.string.widget_footer_loose_load_more_finish)
            } else {
                statusText?.text = context.getString(R.string.widget_footer_loose_load_more_failed)
            }
        }

        return 0
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }


    //需要外部设置noMoreData,否则不会触发样式更新
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // Repeating the same value changes nothing; true is returned in every case.
        if (noMoreData != this.noMoreData) {
            this.noMoreData = noMoreData
            if (noMoreData) {
                // Because the other callbacks then leave the text alone, this message stays until
                // setNoMoreData(false) restores the pull-up text.
                statusText?.text = context.getString(R.string.widget_footer_no_more_data)
            } else {
                statusText?.text = context.getString(R.string.widget_footer_loose_to_load_more)
            }
        }
        return true
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (!noMoreData) {

            //TouchUpOrCancel：松开或取消的时候也失效
            when (newState) {
                // Only these two states write text; every other state keeps whatever text was
                // shown last.
                RefreshState.PullUpToLoad -> {
                    statusText?.text = context.getString(R.string.widget_footer_loose_to_load_more)
                }
                RefreshState.Loading -> {
                    statusText?.text = context.getString(R.string.widget_footer_loose_loading_more)
                }
                else -> {
                }
            }
        }
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, extendHeight: Int) {

    }

    override fun setPrimaryColors(vararg colors: Int) {

    }


    override fun onMoving(
            isDragging: Boolean,
            percent: Float,
            offset: Int,
            height: Int,
            maxDragHeight: Int
    ) {

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {

    }

    override fun getView(): View {
        // The FrameLayout itself is the footer view that the refresh layout places.
        return this
    }

}

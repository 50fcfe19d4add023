package com.torletix.weparent.mainpage.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.blankj.utilcode.util.BarUtils

/**
 * Reserves a full-width empty strip at the top; its height is whatever BarUtils.a() returns when the
 * view is built.
 */
class HeaderPlaceHolder @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        addPlaceholderView()
    }

    fun addPlaceholderView() {
        val statusBarHeight = BarUtils.a()

        // -1 is MATCH_PARENT, so the strip always spans the full width.
        val layoutParams = LinearLayout.LayoutParams(-1, statusBarHeight)

        val placeholderView = FrameLayout(context)
        placeholderView.layoutParams = layoutParams

        addView(placeholderView)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

    }
}

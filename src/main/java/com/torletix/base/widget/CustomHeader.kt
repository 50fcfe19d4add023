/*
 * A vertical LinearLayout that puts a status-bar-high blank FrameLayout at the top, so its own
 * content sits below the status bar. The spacer is added during construction. The check after
 * inflation therefore counts the spacer along with the children declared in XML.
 */
package com.torletix.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.blankj.utilcode.util.BarUtils

class CustomHeader : LinearLayout {


    /**
     * Both shorter constructors chain to the three-argument one, so init0 runs exactly once
     * whichever is used.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context, attrs, defStyleAttr
    ) {
        init0(context, attrs, defStyleAttr)
    }

    private fun init0(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        orientation = LinearLayout.VERTICAL
        val statusBarHeight = BarUtils.getStatusBarHeight()
        val statusHeight = FrameLayout(context)
        statusHeight.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
        // Index 0 keeps the spacer first even if children are added later.
        addView(statusHeight, 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }


        // The count includes the spacer, so a value above 2 means more than one child was
        // declared.
        if (childCount > 2) {
            throw IllegalStateException("CustomHeader can only have one child")
        }


    }
}

/*
 * Plain FrameLayout for an error state. It has the three standard View constructors, so it can be
 * inflated from XML or built in code, and its animation hooks do nothing.
 */
package com.torletix.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SimpleErrorView : FrameLayout, IShowAnimate {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun startAnimation() {

    }

    override fun stopAnimation() {

    }
}

/*
 * Plain FrameLayout for a loading state. It has the three standard View constructors, for XML
 * inflation or building in code. @Keep stops shrinking tools from removing or renaming it, and its
 * animation hooks do nothing.
 */
package com.torletix.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.Keep

@Keep
class SimpleLoadingView : FrameLayout, IShowAnimate {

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

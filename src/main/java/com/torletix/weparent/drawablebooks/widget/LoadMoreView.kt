/*
 * A FrameLayout with the standard view constructors and an init hook that currently does nothing.
 */
package com.torletix.weparent.drawablebooks.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class LoadMoreView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : FrameLayout(
    context, attrs, defStyle, defStyleRes
) {

    init {
        init()
    }

    fun init() {
    }
}

/*
 * A StretchPager whose paging can be switched off. With scroll false, both touch handlers return
 * false, so the pager neither takes touches from its children nor moves on drags.
 */
package com.torletix.weparent.drawablebooks.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.torletix.weparent.drawablebooks.widget.stretchpager.StretchPager

@Suppress("LeakingThis")
class NoScrollViewPager : StretchPager {

    /**
     * Can be changed at any time; it is checked on each touch event.
     */
    var scroll = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean =
        if (scroll) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }

    override fun onTouchEvent(ev: MotionEvent?): Boolean =
        if (scroll) {
            super.onTouchEvent(ev)
        } else {
            false
        }
}

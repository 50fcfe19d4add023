/*
 * Fills itself with unlogin_layout as its only content when constructed from XML with attributes.
 */
package com.torletix.weparent.mainpage.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.torletix.weparent.mainpage.R

class UnLoginView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.unlogin_layout, this)
    }
}

/*
 * Builds a transparent spacer ImageView that fills the parent's width and is customHeight dp tall,
 * converted to pixels; e.g. 8 at density 2 gives 16 px.
 */
package com.torletix.weparent.mainpage.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView

import com.blankj.utilcode.util.ConvertUtils

@SuppressLint("ViewConstructor")
class ViewHolderDiv(customHeight: Int, context: Context?) : ImageView(context) {

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ConvertUtils.dp2px(customHeight.toFloat())
        )
        setBackgroundColor(Color.TRANSPARENT)
    }
}

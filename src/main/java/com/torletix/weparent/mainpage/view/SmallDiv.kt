/*
 * Defines a FrameLayout that implements IBindDataCallback<Int> with an empty bind. An adapter can
 * place it as a bindable item without the data affecting it.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.widget.adapter.IBindDataCallback

class SmallDiv : FrameLayout, IBindDataCallback<Int> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, int: Int) : super(context, attributeSet, int)

    /**
     * The integer passed in is ignored, so binding never changes this view.
     */
    override fun bind(data: Int) {
    }
}

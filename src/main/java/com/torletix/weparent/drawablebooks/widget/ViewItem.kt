/*
 * A FrameLayout that takes LevelItem data through IBindDataCallback. Every constructor ends in
 * setupView, the 2- and 3-argument ones by chaining with zero styles. Both setupView and bind have
 * empty bodies, so binding changes nothing on screen.
 */
package com.torletix.weparent.drawablebooks.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import app.widget.adapter.IBindDataCallback

import app.books.model.LevelItem

class ViewItem : FrameLayout, IBindDataCallback<LevelItem> {
    constructor(context: Context) : super(context) {setupView(context)}

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : this(context, attributeSet, defStyle, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int, defStyle2: Int)
            : super(context, attributeSet, defStyle, defStyle2) {
        setupView(context)
    }

    private fun setupView(context: Context) {

    }

    override fun bind(data: LevelItem) {
    }
}

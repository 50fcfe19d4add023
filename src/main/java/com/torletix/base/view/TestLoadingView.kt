/*
 * A FrameLayout that implements IShowAnimate for use as a loading view: once inflated it finds its
 * icon child. Its start and stop animation callbacks have empty bodies, so they leave the view
 * unchanged.
 */
package com.torletix.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.torletix.base.R

class TestLoadingView : FrameLayout, IShowAnimate {


    /**
     * Set only in onFinishInflate and never in edit mode, so reading it before inflation finishes
     * throws.
     */
    private lateinit var icon: ImageView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context, attrs, defStyleAttr
    )

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }

        icon = findViewById(R.id.view_test_loading_icon)
    }

    override fun startAnimation() {

    }

    override fun stopAnimation() {

    }

}

/*
 * Builds a view by inflating the mainpage_introduce_video_item layout into itself from its
 * constructor and declares itself a data binder for PublicClass items through IBindDataCallbackV0.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import app.widget.adapter.IBindDataCallbackV0
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.PublicClass

class HomeClassVideoView : FrameLayout , IBindDataCallbackV0<PublicClass>{

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }


    override fun bindWithPosition(data: PublicClass, position: Int) {
        TODO("Not yet implemented")
    }

    fun initView(){
        // Passing this as the root attaches the inflated children directly under this FrameLayout,
        // so no addView call is needed.
        View.inflate(context, R.layout.mainpage_introduce_video_item, this)
    }
}

/*
 * The add tile of the student grid: a tap on its upload image runs onUploadCallback unless
 * ClickGuard marks it as a repeat. Every tap is reported to SensorsDataAutoTrackHelper.
 */
package com.torletix.weparent.moudlereach.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.refresh.ClickGuard
import com.torletix.weparent.moudlereach.R

class HomeWorkUploadItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?= null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * While no callback is set, a tap does nothing.
     */
    var onUploadCallback : (()->Unit)? = null
    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<ImageView>(R.id.upload).setOnClickListener {
            if (!ClickGuard.isRepeatClick(it)){
                onUploadCallback?.invoke()
            }
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}

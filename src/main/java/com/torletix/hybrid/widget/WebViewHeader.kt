/*
 * Builds the native header above a hybrid web page: a spacer as tall as the status bar, followed
 * by an inflated title, progress bar and back button. It updates itself from EventBus events about
 * the title and load progress, and its back button finishes the activity passed in through
 * injectActivity.
 */
package com.torletix.hybrid.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.BarUtils
import com.torletix.hybrid.R
import com.torletix.hybrid.handler.TitleAndProgressHandler
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import org.greenrobot.eventbus.Subscribe

class WebViewHeader : LinearLayout {

    private var host: FragmentActivity? = null
    private lateinit var title: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var back: ImageButton

    constructor(context: Context) : super(context) {
        init0()
    }

    /**
     * Delegates to the three-argument constructor, so init0 runs exactly once for each constructor
     * path.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init0()
    }

    private fun init0() {
        orientation = VERTICAL
        // Spacer occupying the status bar area above the header content
        val statusBarHeight = BarUtils.getStatusBarHeight()
        val layout = FrameLayout(context)
        layout.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            statusBarHeight
        )
        // Index 0 keeps the spacer first; the layout inflated next is attached after it, below the
        // status bar area.
        addView(layout, 0)
        inflate(context, R.layout.view_webview_header, this)
    }

    /**
     * The lateinit child views are bound only here, so the event handlers need inflation to have
     * finished before any event arrives.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        title = findViewById(R.id.view_webview_header_title)
        progressBar = findViewById(R.id.view_webview_header_progressbar)
        back = findViewById(R.id.back)
        back.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                // Until injectActivity is called, host is null and the click is only tracked.
                host?.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    fun injectActivity(host: FragmentActivity) {
        this.host = host
    }

    @Subscribe
    fun handleReceivedTitleEvent(event: TitleAndProgressHandler.ReceivedTitleEvent) {
        title.text = event.title
    }

    @Subscribe
    fun handleProcessChangedEvent(event: TitleAndProgressHandler.ProgressChangedEvent) {
        progressBar.progress = event.newProgress
    }

    /**
     * A new page load resets the bar to 0 before progress events move it again.
     */
    @Subscribe
    fun handlePageStartedEvent(event: TitleAndProgressHandler.PageStartedEvent) {
        progressBar.progress = 0
    }

    @Subscribe
    fun handlePageFinishedEvent(event: TitleAndProgressHandler.PageFinishedEvent) {

    }
}

/*
 * A bottom bar of three tabs (main page, course, me) that tracks which one is selected through
 * three boolean flags. onFinishInflate finds the tab views among the inflated children and gives
 * each tab a click handler. A handler acts only when its tab is not already selected: it sets the
 * flags so that just its own is true, repaints every tab through the update methods, tags the view
 * for analytics and reports index 0, 1 or 2 to the listener. selectTab sends selection made in
 * code through performClick, so it takes the same path. The layout must provide the listed ids as
 * children, because nothing here inflates them.
 */
package com.torletix.weparent.mainpage.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.SensorsTracker
import com.torletix.weparent.mainpage.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SimpleTabLayout : FrameLayout {
    interface OnTabSelectedListener {
        fun onTabSelected(index: Int)
    }

    /**
     * Null until setOnTabSelectedListener is called; clicks before that still switch and repaint
     * the tabs but notify no one.
     */
    private var onTabSelectedListener: OnTabSelectedListener? = null

    // 定义视图元素
    lateinit var mainPageTab: View
    lateinit var mainPageTabImg: ImageView
    lateinit var mainPageTabTxt: TextView
    lateinit var courseTabBt: View
    lateinit var courseTabImg: ImageView
    lateinit var courseTabTxt: TextView

    lateinit var meTabId: View
    lateinit var meTabImg: ImageView
    lateinit var meTabTxt: TextView

    // 标记当前选择的tab
    var mainPageSelected = true
    /**
     * The flags start with the main page selected, so a first tap on the main page tab, or
     * selectTab(0), changes nothing and fires no listener.
     */
    var courseSelected = false
    var meSelected = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // 批量设置点击事件
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout editor preview returns here and leaves the lateinit views unassigned, so any
        // update method called in that mode would throw.
        if (isInEditMode) {
            return
        }

        mainPageTab = findViewById(R.id.main_page_tab_bt)
        // A click on the tab that is already selected skips the state change and the callback but
        // still reaches the click tracking below.
        mainPageTab.setOnClickListener { v ->
            if (!mainPageSelected) {
                // All three flags are set and all three tabs repainted, not only the old and new
                // ones, so no other tab is left looking selected.
                mainPageSelected = true
                courseSelected = false
                meSelected = false
                updateMainPageTab(mainPageSelected)
                updateCourseTab(courseSelected)
                updateMeTab(meSelected)
                SensorsTracker.setViewTitleAndContent(v,"首页","首页")
                onTabSelectedListener?.onTabSelected(0)
            }

            // Runs on every click, whether or not the selection changed.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        mainPageTabImg = findViewById(R.id.main_page_tab_img)
        mainPageTabTxt = findViewById(R.id.main_page_tab_txt)

        courseTabBt = findViewById(R.id.course_tab_bt)
        courseTabBt.setOnClickListener { v ->
            if (!courseSelected) {
                mainPageSelected = false
                courseSelected = true
                meSelected = false
                updateMainPageTab(mainPageSelected)
                updateCourseTab(courseSelected)
                updateMeTab(meSelected)
                SensorsTracker.setViewTitleAndContent(v,"首页","学习")
                onTabSelectedListener?.onTabSelected(1)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        courseTabImg = findViewById(R.id.course_tab_img)
        courseTabTxt = findViewById(R.id.course_tab_txt)

        meTabId = findViewById(R.id.me_tab_id)
        meTabId.setOnClickListener { v ->
            if (!meSelected) {
                mainPageSelected = false
                courseSelected = false
                meSelected = true
                updateMainPageTab(mainPageSelected)
                updateCourseTab(courseSelected)
                updateMeTab(meSelected)
                SensorsTracker.setViewTitleAndContent(v,"首页","我的")
                onTabSelectedListener?.onTabSelected(2)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        meTabImg = findViewById(R.id.me_tab_img)
        meTabTxt = findViewById(R.id.me_tab_txt)

    }


    /**
     * Replaces any earlier listener, because only one is held.
     */
    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        onTabSelectedListener = listener
    }


    /**
     * Swaps both the icon and the label colour between the selected and unselected resources; the
     * views must already have been found by onFinishInflate.
     */
    fun updateCourseTab(selected: Boolean) {
        if (selected) {
            courseTabImg.setImageResource(R.drawable.course_selected)
            courseTabTxt.setTextColor(ContextCompat.getColor(context, R.color.course_page_selected))
        } else {
            courseTabImg.setImageResource(R.drawable.course_unselected)
            courseTabTxt.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.course_page_unselected
                )
            )
        }
    }

    fun updateMainPageTab(selected: Boolean) {
        if (selected) {
            mainPageTabImg.setImageResource(R.drawable.main_page_selected)
            mainPageTabTxt.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.main_page_selected
                )
            )
        } else {
            mainPageTabImg.setImageResource(R.drawable.main_page_unselected)
            mainPageTabTxt.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.main_page_unselected
                )
            )
        }
    }

    /**
     * The label uses the course tab's colour resources, so changing those colours restyles this
     * tab too.
     */
    fun updateMeTab(selected: Boolean) {
        if (selected) {
            meTabImg.setImageResource(R.drawable.me_selected)
            meTabTxt.setTextColor(ContextCompat.getColor(context, R.color.course_page_selected))
        } else {
            meTabImg.setImageResource(R.drawable.me_unselected)
            meTabTxt.setTextColor(ContextCompat.getColor(context, R.color.course_page_unselected))
        }
    }

    /**
     * Uses performClick so that state, repainting, analytics and the listener behave exactly as
     * for a user tap; any index other than 0, 1 or 2 is ignored, and selecting the current tab
     * leaves everything unchanged.
     */
    fun selectTab(index: Int) {
        if (index == 0) {
            mainPageTab.performClick()
        } else if (index == 1) {
            courseTabBt.performClick()
        }else if (index == 2) {
            meTabId.performClick()
        }
    }
}

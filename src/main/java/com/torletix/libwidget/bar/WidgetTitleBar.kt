/*
 * Builds a vertical title bar from three parts: a status-bar spacer with zero height, the inflated
 * content row, and a fixed extra layout. Attributes read in init are stored in fields and applied
 * in onFinishInflate, where the child views are looked up and given their starting visibilities.
 * Each of the three click areas dispatches to its own ordered callback list, and the first
 * callback that returns true stops the rest. The show and hide methods switch visibilities, and
 * setTitleBarImmerse makes the status bar translucent and sizes the spacer to fit it.
 */
package com.torletix.libwidget.bar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.refresh.ClickGuard
import app.ui.statusbar.StatusBarUtil
import com.blankj.utilcode.util.BarUtils
import com.torletix.libwidget.R
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class WidgetTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Zero height until setTitleBarImmerse gives it the status bar height.
     */
    private var statusBarView: FrameLayout? = null
    private var contentView: View? = null

    /**
     * These public references are read-only from outside and are null until onFinishInflate finds
     * them.
     */
    var leftImageView: ImageView? = null
        private set
    var leftTextView: TextView? = null
        private set

    var rightFirstImageView: ImageView? = null
        private set
    var rightFirstTextView: TextView? = null
        private set

    var rightSecondImageView: ImageView? = null
        private set
    var rightSecondTextView: TextView? = null
        private set

    var middleTextView: TextView? = null
        private set

    private var leftClickView: FrameLayout? = null
    private var rightFirstClickView: ViewGroup? = null
    private var rightSecondClickView: FrameLayout? = null

    var rightTitle: TextView? =null

    private var rightFirstMsgView: TextView? = null

    /**
     * Order matters: callbacks run front to back, and any callback that returns true consumes the
     * click for those after it.
     */
    private val leftCallbacks = ArrayList<(v: View) -> Boolean>()
    private val rightFirstCallbacks = ArrayList<(v: View) -> Boolean>()
    private val rightSecondCallbacks = ArrayList<(v: View) -> Boolean>()

    /**
     * Filled from attributes in init and applied in onFinishInflate. leftImageTint and
     * middleTextColor always have a value because of the defaults, while middleText is null when
     * the attribute is absent.
     */
    private var leftImageTint: Int? = null
    private var middleText: String? = null
    private var middleTextSize: Float? = null
    private var middleTextColor: Int? = null

    init {
        orientation = VERTICAL
        val att = context.obtainStyledAttributes(attrs, R.styleable.WidgetTitleBar)

        /**
         * 不偏离XML布局添加一个空的FrameLayout占位, 然后填充实际的布局
         */
        statusBarView = FrameLayout(context).apply {
            id = R.id.widget_title_bar_status_bar_id
            // The height starts at 0 so the spacer takes no room until the bar is made immersive.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        }
        addView(statusBarView)
        val titleBarResId = att.getResourceId(R.styleable.WidgetTitleBar_widget_title_bar_content_layout, R.layout.widget_title_bar_content)
        // Passing this as the parent with attachToRoot false keeps the layout's own LinearLayout
        // params, and addView then attaches the view explicitly.
        contentView = LayoutInflater.from(context).inflate(titleBarResId, this, false)
        addView(contentView)
        // With this as the root, the layout's views are attached directly as the last children.
        View.inflate(context, R.layout.widget_fake_view, this)

        leftImageTint = att.getColor(R.styleable.WidgetTitleBar_widget_title_bar_left_img_color, Color.parseColor("#333333"))
        middleText = att.getString(R.styleable.WidgetTitleBar_widget_title_bar_middle_text)
        middleTextColor = att.getColor(R.styleable.WidgetTitleBar_widget_title_bar_middle_color, Color.parseColor("#333333"))
        // getDimension returns pixels. For example, the default 18sp at a scaled density of 3
        // becomes 54px, which is why onFinishInflate applies it with COMPLEX_UNIT_PX to avoid
        // scaling twice.
        middleTextSize = att.getDimension(R.styleable.WidgetTitleBar_widget_title_bar_middle_text_size,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics))

        att.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        rightTitle = findViewById(R.id.widget_title_bar_right_text_id)
        val messageAnchor = findViewById<FrameLayout>(R.id.widget_title_bar_message_anchor)
        val importantAnchor = findViewById<FrameLayout>(R.id.widget_title_bar_important_anchor)

        leftImageView = findViewById(R.id.widget_title_bar_left_img_id)
        // Always runs, because getColor fell back to the default colour in init.
        leftImageTint?.let {
            leftImageView?.imageTintList = ColorStateList.valueOf(leftImageTint!!)
        }
        leftClickView = findViewById(R.id.widget_title_bar_left_click_id)
        // For a click that ClickGuard reports as repeated, no callback runs, but the analytics
        // tracking still happens; the two right click areas follow the same pattern.
        leftClickView?.setOnClickListener(object : OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                if (!ClickGuard.isRepeatClick(view)) {
                    leftCallbacks.invokeCallbacks(view)
                }
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        rightFirstClickView = findViewById(R.id.widget_title_bar_right_click_id0)
        rightFirstClickView?.setOnClickListener(object : OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                if (!ClickGuard.isRepeatClick(view)) {
                    rightFirstCallbacks.invokeCallbacks(view)
                }
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        rightFirstMsgView = findViewById(R.id.widget_right_first_msg_num)

        rightSecondClickView = findViewById(R.id.widget_title_bar_right_click_id1)
        rightSecondClickView?.setOnClickListener(object : OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                if (!ClickGuard.isRepeatClick(view)) {
                    rightSecondCallbacks.invokeCallbacks(view)
                }
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

        // INVISIBLE keeps the left text's space reserved, while the right image and text views
        // start as GONE. Their click areas keep the visibility set in the layout until a show or
        // hide method changes it.
        leftImageView?.visibility = View.VISIBLE
        leftTextView = findViewById(R.id.widget_title_bar_left_text_id)
        leftTextView?.visibility = View.INVISIBLE

        middleTextView = findViewById(R.id.widget_title_bar_middle_text_id)
        middleTextView?.visibility = View.VISIBLE

        middleTextColor?.let { middleTextView?.setTextColor(middleTextColor!!) }
        middleText?.let { middleTextView?.text = middleText }

        // middleTextSize always has a value after init, so this size replaces any size set in the
        // layout.
        middleTextSize?.let {
            middleTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleTextSize!!)
        }

        rightFirstImageView = findViewById(R.id.widget_title_bar_right_img_id0)
        rightFirstImageView?.visibility = View.GONE
        rightFirstTextView = findViewById(R.id.widget_title_bar_right_text_id0)
        rightFirstTextView?.visibility = View.GONE

        rightSecondImageView = findViewById(R.id.widget_title_bar_right_img_id1)
        rightSecondImageView?.visibility = View.GONE
        rightSecondTextView = findViewById(R.id.widget_title_bar_right_text_id1)
        rightSecondTextView?.visibility = View.GONE

    }

    /**
     * performClick goes through the same listener, so ClickGuard filtering and the callback chain
     * apply to it as well.
     */
    fun clickRightFirst(){
        rightFirstClickView?.performClick()
    }

    fun showTitleContent() {
        statusBarView?.visibility = View.VISIBLE
        contentView?.visibility = View.VISIBLE
    }

    fun showLeftImage() {
        leftClickView?.visibility = View.VISIBLE
        leftImageView?.visibility = View.VISIBLE
        leftTextView?.visibility = View.INVISIBLE
    }

    fun showLeftText() {
        leftClickView?.visibility = View.VISIBLE
        leftImageView?.visibility = View.INVISIBLE
        leftTextView?.visibility = View.VISIBLE
    }

    fun showMiddleText() {
        middleTextView?.visibility = View.VISIBLE
    }

    /**
     * The unused alternative becomes INVISIBLE rather than GONE, so the click area keeps its size
     * when switching between text and image.
     */
    fun showRightFirstImage() {
        rightFirstClickView?.visibility = View.VISIBLE
        rightFirstTextView?.visibility = View.INVISIBLE
        rightFirstImageView?.visibility = View.VISIBLE
    }

    fun showRightFirstText() {
        rightFirstClickView?.visibility = View.VISIBLE
        rightFirstTextView?.visibility = View.VISIBLE
        rightFirstImageView?.visibility = View.INVISIBLE
    }

    fun showRightSecondImage() {
        rightSecondClickView?.visibility = View.VISIBLE
        rightSecondTextView?.visibility = View.INVISIBLE
        rightSecondImageView?.visibility = View.VISIBLE
    }

    fun showRightSecondText() {
        rightSecondClickView?.visibility = View.VISIBLE
        rightSecondTextView?.visibility = View.VISIBLE
        rightSecondImageView?.visibility = View.INVISIBLE
    }

    /**
     * mode 0 sets dark status-bar mode and mode 1 clears it, while any other value leaves the mode
     * as it is. Any exception is caught, so later steps such as sizing the spacer may not run.
     */
    fun setTitleBarImmerse(window: Window, mode: Int) {

        try {
            StatusBarUtil.makeStatusBarTranslucent(window)
            if (mode == 0) {
                StatusBarUtil.setDarkMode(window)
            } else if (mode == 1) {
                StatusBarUtil.clearDarkMode(window)
            }
            val statusBarHeight = BarUtils.getStatusBarHeight()
            // The spacer grows to the status bar height so the content row starts below the
            // translucent status bar.
            findViewById<FrameLayout>(R.id.widget_title_bar_status_bar_id)?.layoutParams?.let {
                it.height = statusBarHeight
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A callback already in the list, judged by equality, is ignored. An index inserts at that
     * position; for example, index 0 makes the callback run first and lets it consume the click.
     * An index larger than the list size throws from ArrayList.add.
     */
    fun addLeftCallback(index: Int? = null, callback: (v: View) -> Boolean) {
        if (leftCallbacks.contains(callback)) {
            return
        }
        if (null != index) {
            leftCallbacks.add(index, callback)
        } else {
            leftCallbacks.add(callback)
        }
    }

    fun addRightFirstCallback(index: Int? = null, callback: (v: View) -> Boolean) {
        if (rightFirstCallbacks.contains(callback)) {
            return
        }
        if (null != index) {
            rightFirstCallbacks.add(index, callback)
        } else {
            rightFirstCallbacks.add(callback)
        }
    }

    fun addRightSecondCallback(index: Int? = null, callback: (v: View) -> Boolean) {
        if (rightSecondCallbacks.contains(callback)) {
            return
        }
        if (null != index) {
            rightSecondCallbacks.add(index, callback)
        } else {
            rightSecondCallbacks.add(callback)
        }
    }

    /**
     * INVISIBLE keeps the right area's width, so the middle text does not shift.
     */
    fun hideRightSecond() {
        rightSecondClickView?.visibility = View.INVISIBLE
        rightSecondImageView?.visibility = View.INVISIBLE
        rightSecondTextView?.visibility = View.INVISIBLE
    }

    fun hideRightAll() {
        hideRightFirst()
        hideRightSecond()
    }

    /**
     * The content row is hidden whether or not isHide is true, and the spacer is hidden only when
     * it is true. showTitleContent makes both visible again.
     */
    fun setTitleBarHidden(isHide: Boolean) {
        if (isHide) {
            statusBarView?.visibility = View.GONE
        }
        contentView?.visibility = View.GONE
    }

    /**
     * Also hides the message-count view, which hideRightSecond has no counterpart for.
     */
    fun hideRightFirst() {
        rightFirstClickView?.visibility = View.INVISIBLE
        rightFirstImageView?.visibility = View.INVISIBLE
        rightFirstTextView?.visibility = View.INVISIBLE
        rightFirstMsgView?.visibility = View.INVISIBLE
    }

    /**
     * For example, with [a returns false, b returns true, c], a and b run and c is skipped. size
     * is read once, so callbacks appended during dispatch do not run for this click.
     */
    private fun List<(v: View) -> Boolean>.invokeCallbacks(view: View) {
        if (isEmpty()) {
            return
        }
        val size = size
        for (index in 0 until size) {
            if (this[index](view)) {
                break
            }
        }
    }
}

/*
 * A card view that shows one course: its Chinese and English names, a recent lesson time range and
 * a thumbnail. Child views are looked up in onFinishInflate, so bind only fills them once the card
 * has been inflated. Before that, the nullable fields make the text and image updates do nothing.
 * bind also stores the course, so that tapping the card or its detail button records a tracking
 * event and then routes to the course timetable page with that course's id.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.analytics.SensorsTracker
import app.course.params.CourseParams
import app.router.Router
import app.ui.refresh.ClickGuard
import app.widget.adapter.IBindDataCallback
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.CourseData
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class PublicCourseViewV0 : FrameLayout, IBindDataCallback<CourseData> {
    private var nameCnView: TextView? = null
    private var nameEnView: TextView? = null
    private var timeView: TextView? = null
    private var thumbView: ImageView? = null
    private var course: CourseData? = null

    /**
     * Returns empty text unless the start time, end time and done count are all present; the done
     * count is only checked, never shown. The times are seconds, so a start of 3600 becomes
     * 3,600,000 ms before formatting. The end shows only hour and minute, so the range reads as a
     * single day.
     */
    fun buildTimeText(data: CourseData): String {
        val endTime = data.schedule?.curr_end_time
        val startTime = data.schedule?.curr_start_time
        val doneCount = data.schedule?.done_cnt
        // Schedule times are in seconds
        return if (
            endTime != null
            && startTime != null
            && doneCount != null
        ) {
            " 最近课程：  " +
                    TimeUtils.millis2String(startTime * 1000, "yyyy/MM/dd   HH:mm") +
                    "~" + TimeUtils.millis2String(endTime * 1000, "HH:mm")
        } else {
            ""
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        nameCnView = findViewById(R.id.textView26)
        nameEnView = findViewById(R.id.textView33)
        timeView = findViewById(R.id.textView27)
        thumbView = findViewById(R.id.imageView8)

        // The card and the detail button send different tracking labels but open the same
        // timetable.
        setOnClickListener {
            SensorsTracker.instance.setViewPropertiesWithMap(it, "学习", "公开课card", null)
            // Both listeners pass the card itself rather than the clicked view, so the
            // repeat-click check is shared by the card and the button.
            openTimetable(this)
        }
        findViewById<View>(R.id.button_detail).setOnClickListener {
            SensorsTracker.instance.setViewPropertiesWithMap(it, "学习", "公开课_查看课表", null)
            openTimetable(this)
        }
    }

    private fun openTimetable(view: View) {
        // Taps that ClickGuard reports as repeats are ignored, so a quick double tap doesn't open
        // two timetable pages.
        if (ClickGuard.isRepeatClick(view)) {
            return
        }
        // course is null until bind runs, so a tap before binding routes with a null courseId.
        val params = CourseParams(courseId = course?.id, type = 4)
        val builder = Router.LinkRouterHolder.newBuilder()
        builder.withParams("/coursetimetable/main", params)
        builder.navigate(context)
    }


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * Every text is reset, with missing names becoming empty text, so a reused card never keeps
     * values from the course it showed before.
     */
    override fun bind(data: CourseData) {
        this.course = data

        nameCnView?.text = data.name_CN ?: ""
        nameEnView?.text = data.name_EN ?: ""

        timeView?.text = buildTimeText(data)
        // No image is requested when the thumbnail view wasn't found.
        thumbView?.also {
            Glide.with(context)
                .load(data.thumb)
                .a(
                    h_2
                        .b(
                            RoundedCornersTransformation(
                                resources.getDimension(R.dimen.mainpage_round_coner).toInt(),
                                0
                            )
                        )
                )
                .placeholder(R.drawable.mainpage_thumb_placeholder)
                .into(it)
        }
    }
}

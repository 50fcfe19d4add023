/*
 * Shows the next scheduled lesson as a card and routes taps to other screens. The layout is
 * inflated at construction, and onFinishInflate looks up the child views. bind() then fills those
 * views from a StayOnCourse and keeps that object, so bind must run after the lookup. A tap on the
 * card builds CourseParams from the kept object and opens the timetable route, and a tap on the
 * optional icon opens that icon's url; each tap is also tagged for analytics.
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
import app.widget.adapter.IBindDataCallback
import com.bumptech.glide.Glide
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.StayOnCourse
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import android.text.TextUtils
import java.util.Calendar

class RecentSchedule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), IBindDataCallback<StayOnCourse> {

    init {
        // Runs before the property initializers declared below it, since Kotlin executes init
        // blocks and initializers in source order.
        init()
    }

    /**
     * Set by bind() and read by openCourseTimetable(); stays null until the first bind.
     */
    private var stayOnCourse: StayOnCourse? = null

    lateinit var timeDay: TextView

    lateinit var nameEn: TextView
    lateinit var nameCN: TextView

    lateinit var cover: ImageView

    override fun bind(data: StayOnCourse) {
        stayOnCourse = data
        // Shows the course card and hides the empty-state background; INVISIBLE still keeps that
        // view's space in the layout.
        courseBg.visibility = View.VISIBLE
        noCourseBg.visibility = View.INVISIBLE
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = 1000L
        timeDay.text = data.start_datetime
        // Two spaces separate number and name: lesson no 3 with name_EN "Colors" shows "Lesson3
        // Colors".
        nameEn.text = "Lesson${data.lesson.no}  ${data.lesson.name_EN}"
        nameCN.text = data.lesson.name_CN
        classType.text = data.course.type_text
        // Only the first icon is used; the else branch sets both icon views to GONE, so an icon
        // shown by an earlier bind does not remain.
        if (data.icons != null && data.icons!!.size > 0) {
            data.icons?.get(0)?.let {
                Glide.with(context).load(it.icon).into(classIcon)
                classTitle.text = it.title
                classIcon.visibility = View.VISIBLE
                classTitle.visibility = View.VISIBLE
                // The listener captures this icon, so a tap opens its url through navigateTo and
                // tags the view before trackViewOnClick records the click.
                classIcon.setOnClickListener { view ->
                    navigateTo(it.url)
                    SensorsTracker.setViewPropertiesWithMap(
                        view,
                        "首页",
                        "待上课_${it.title}点击"
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        } else {
            classIcon.visibility = View.GONE
            classTitle.visibility = View.GONE
        }
        // A null thumb shows the placeholder image.
        if (data.course.thumb != null) {
            Glide.with(context).load(data.course.thumb).placeholder(R.drawable.mainpage_cover_placeholder).into(cover)
        } else {
            // Cancels any load an earlier bind started into cover, so it cannot later replace the
            // placeholder.
            Glide.with(context).clear(cover)
            cover.setImageResource(R.drawable.mainpage_cover_placeholder)
        }

    }

    /**
     * Returns without navigating when TextUtils.isEmpty(path) is true; a null that gets past it becomes "".
     */
    fun navigateTo(path: String?) {
        if (TextUtils.isEmpty(path))
            return
        Router.newBuilder().apply {
            setPath(path ?: "")
        }.navigate(context)
    }

    lateinit var classType: TextView

    lateinit var classIcon: ImageView

    lateinit var classTitle: TextView

    lateinit var courseBg: View

    lateinit var noCourseBg: View


    fun init() {
        inflate(context, R.layout.mainpage_view_course_item, this)
    }

    /**
     * The framework calls this after it finishes inflating this view from XML, and the views that
     * bind() writes to are assigned only here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        timeDay = findViewById(R.id.time_day)
        nameEn = findViewById(R.id.name_en)
        nameCN = findViewById(R.id.name_cn)
        cover = findViewById(R.id.cover0)
        courseBg = findViewById(R.id.item_show_course)
        noCourseBg = findViewById(R.id.no_course_bg)
        val imageView16: ImageView = findViewById(R.id.imageView16)
        classType = findViewById(R.id.tv_recent_class_index)
        classIcon = findViewById(R.id.iv_class_study_course)
        classTitle = findViewById(R.id.tv_class_study_course)
        val courseAniButton: ImageView = findViewById(R.id.mainpage_course_ani_bt)
        // A card tap tags the view with two property sets, opens the timetable, then records the
        // click.
        courseBg.setOnClickListener {
            SensorsTracker.setViewPropertiesWithMap(
                it,
                "首页",
                "待上课_card点击"
            )
            SensorsTracker.setViewPropertiesWithMap(it, "首页", "近期课程有课")

            openCourseTimetable()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun openCourseTimetable() {
        // Missing pieces default to 0: with no bind yet, the route gets CourseParams("0", "0", 0).
        val classroomId = stayOnCourse?.classroom?.id ?: 0
        val courseType = stayOnCourse?.course?.type ?: 0
        val pkId = stayOnCourse?.course?.id ?: 0
        val params = CourseParams(classroomId.toString(), pkId.toString(), courseType)
        Router.newBuilder().apply {
            withParams("/coursetimetable/main", params)
        }.navigate(context)
    }

}

/*
 * Card view that shows one Report: lesson number and English name, course Chinese name and type
 * text, up to two icon buttons, and a card-wide tap target. Every constructor inflates the layout
 * into the view itself. onFinishInflate looks up the child views, and bind needs those lookups to
 * have run first. bind keeps the report so that a later card tap can build timetable parameters
 * from it. Each icon opens its own route URL through the Router and records its title with the
 * tracker.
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
import com.torletix.weparent.mainpage.repository.entity.Report
import android.text.TextUtils

class ClassReport : FrameLayout, IBindDataCallback<Report> {

    private lateinit var reportType: TextView
    private lateinit var nameEn: TextView
    private lateinit var nameCN: TextView
    private lateinit var iconResult: ImageView
    private lateinit var iconReport: ImageView
    private lateinit var titleResult: TextView
    private lateinit var titleReport: TextView
    /**
     * Last bound report; read when the card is tapped, so the timetable opens for the latest bind.
     */
    private var report: Report? = null

    constructor(context: Context) : super(context) {
        initView()
        // Built in code, the view gets no onFinishInflate from an inflater.
        onFinishInflate()
    }

    /**
     * Delegates to the three-argument constructor with a default style of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflation path: here the framework calls onFinishInflate after construction, so the child
     * lookups happen then.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Fills the lateinit child references; bind before this would throw on the first access.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        reportType = findViewById(R.id.report_type_name)
        nameEn = findViewById(R.id.report_name_en)
        nameCN = findViewById(R.id.report_name_cn)
        iconResult = findViewById(R.id.iv_class_study_report)
        iconReport = findViewById(R.id.iv_class_study_report2)
        titleResult = findViewById(R.id.tv_class_study_report)
        titleReport = findViewById(R.id.tv_class_study_report2)
    }


    /**
     * Each block runs only when its source object is non-null, so a skipped block leaves whatever
     * text a previous bind set.
     */
    override fun bind(data: Report) {

        this.report = data

        data.lesson?.let {
            // For lesson no 3 and English name "Hello" this yields "Lesson3  Hello" with two
            // spaces; the Chinese course name is set only when a lesson is present.
            val nameLesson = "Lesson" + data.lesson?.no + "  " + data.lesson?.name_EN
            nameEn.text = nameLesson
            nameCN.text = data.course?.name_CN
        }

        data.course?.let {
            reportType.text = data.course?.type_text
        }

        val icons = data.icons
        // With two or more icons only the first two are shown; any further entries are ignored.
        if (icons != null && icons.size > 1) {
            Glide.with(context)
                .load(icons[0].icon).also {
                    it.into(iconResult)
                }
            titleResult.text = icons[0].title
            iconResult.visibility = View.VISIBLE
            titleResult.visibility = View.VISIBLE
            iconResult.setOnClickListener {
                //打开报告
                openUrl(icons[0].url)
                // Records the clicked icon's title against the tapped view.
                SensorsTracker.instance.setViewPropertiesWithMap(
                    it,
                    "",
                    "" + icons[0].title + ""
                )

            }

            Glide.with(context)
                .load(icons[1].icon).also {
                    it.into(iconReport)
                }
            titleReport.text = icons[1].title
            iconReport.visibility = View.VISIBLE
            titleReport.visibility = View.VISIBLE
            iconReport.setOnClickListener {
                openUrl(icons[1].url)
                SensorsTracker.instance.setViewPropertiesWithMap(
                    it,
                    "",
                    "" + icons[1].title + ""
                )
            }
        } else if (icons != null && icons.size > 0) {
            Glide.with(context)
                .load(icons[0].icon).also {
                    it.into(iconResult)
                }
            titleResult.text = icons[0].title
            iconResult.visibility = View.VISIBLE
            titleResult.visibility = View.VISIBLE
            iconResult.setOnClickListener {
                openUrl(icons[0].url)
                SensorsTracker.instance.setViewPropertiesWithMap(
                    it,
                    "",
                    "" + icons[0].title + ""
                )
            }
            iconReport.visibility = View.GONE
            titleReport.visibility = View.GONE
        } else {
            iconResult.visibility = View.GONE
            titleResult.visibility = View.GONE
            iconReport.visibility = View.GONE
            titleReport.visibility = View.GONE
        }
        // Tapping anywhere on the card outside the icons opens the course timetable.
        setOnClickListener {
            openTimetable()
            SensorsTracker.instance.setViewPropertiesWithMap(
                it, "", ""

            )
        }
    }

    /**
     * Does nothing for a null or empty URL; otherwise passes the URL to the Router as its path.
     */
    fun openUrl(url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val builder = Router.newBuilder()
        builder.setPath(url ?: "")
        builder.navigate(context)
    }

    /**
     * Missing parts of the stored report fall back to empty strings, or to 0 for the course type.
     */
    private fun openTimetable() {
        val classRoomId = report?.classroom?.id?.toString() ?: ""
        val type = report?.course?.type ?: 0
        val classId = report?.course?.id ?: ""
        val lessonId = report?.lesson?.id ?: ""
        val params = CourseParams(classRoomId, classId, type, lessonId)

        val builder = Router.newBuilder()
        builder.withParams("/coursetimetable/main", params)
        builder.navigate(this.context)
    }

    private fun initView() {

        // Passing this as the root attaches the layout's views as children of this view.
        inflate(context, R.layout.view_home_class_report, this)
    }
}

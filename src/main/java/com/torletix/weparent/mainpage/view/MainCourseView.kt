/*
 * A card view for one main course. After inflation it finds its child views and sets the click
 * handlers for booking the review class, copying the class number, opening the timetable and
 * tapping the card itself. bind then fills those views from a CourseData and keeps it in
 * courseData and classNo, which the earlier handlers read when clicked. onFinishInflate must
 * therefore run before bind, or bind finds no views to fill. Every handler first checks ClickGuard
 * and reports an event to SensorsTracker before it acts.
 */
package com.torletix.weparent.mainpage.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.CourseData

import app.analytics.SensorsTracker
import app.course.params.CourseParams
import app.router.Router
import app.ui.refresh.ClickGuard
import app.widget.adapter.IBindDataCallback
import android.text.TextUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide

/**
 * Implements IBindDataCallback, so an adapter can pass in one CourseData at a time through bind.
 */
class MainCourseView : FrameLayout, IBindDataCallback<CourseData> {
    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    /**
     * All view references stay null until onFinishInflate; the ?. calls in bind skip any view the
     * layout lacks.
     */
    private var thumbImage: ImageView? = null
    private var courseNameView: TextView? = null
    private var timeView: TextView? = null
    private var progressView: TextView? = null
    private var platformView: TextView? = null
    private var meetingIdView: TextView? = null
    private var classNoView: TextView? = null
    private var teacherAvatarView: ImageView? = null
    private var teacherNameView: TextView? = null
    private var avatarView1: ImageView? = null
    private var avatarView2: ImageView? = null
    private var avatarView3: ImageView? = null
    private var avatarView4: ImageView? = null
    private var statusView: TextView? = null
    private var enterButton: Button? = null
    private var leaveView: View? = null
    private var copyButton: ImageButton? = null
    private var teacherClickView: View? = null

    /**
     * Holds the most recently bound data. The enter button and openTimetable read it when clicked,
     * so before any bind they fall back to an empty string.
     */
    var courseData: CourseData? = null
    /**
     * Holds the value the copy button puts on the clipboard. It is empty before bind, and also
     * when class_no is null.
     */
    var classNo: String = ""

    /**
     * Runs once, after the layout's children are added, so lookups by id only work from here on.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        thumbImage = findViewById(R.id.imageView8)
        courseNameView = findViewById(R.id.textView26)
        timeView = findViewById(R.id.textView27)
        progressView = findViewById(R.id.textView28)
        platformView = findViewById(R.id.textView29)
        classNoView = findViewById(R.id.textView30)
        teacherAvatarView = findViewById(R.id.imageView35)
        teacherNameView = findViewById(R.id.textView31)
        avatarView1 = findViewById(R.id.imageView36)
        avatarView2 = findViewById(R.id.imageView37)
        avatarView3 = findViewById(R.id.imageView38)
        avatarView4 = findViewById(R.id.imageView39)
        statusView = findViewById(R.id.textView34)
        meetingIdView = findViewById(R.id.textView37)
        leaveView = findViewById(R.id.tv_main_course_leave)

        //预约中教复习课动作
        enterButton = findViewById(R.id.button)
        // The layout must contain this button, because the !! throws otherwise. The route path is
        // read from courseData at click time, not when the listener is set.
        enterButton!!.setOnClickListener {
            if (ClickGuard.isRepeatClick(it)) {
                return@setOnClickListener
            }
            SensorsTracker.instance.setViewTitleAndContent(it, "学习", "预约中教复习课")
            Router.newBuilder().also { builder -> builder.setPath(courseData?.zj_course_url ?: "") }.navigate(context)
        }

        teacherClickView = findViewById(R.id.button5)

        //复制班号
        copyButton = findViewById(R.id.imageButton2)
        copyButton?.setOnClickListener {
            if (ClickGuard.isRepeatClick(it)) {
                return@setOnClickListener
            }
            SensorsTracker.instance.trackViewTitleAndContent(it, "学习", "复制班号")
            // The current classNo is copied as plain text labelled "class_no", even when it is
            // empty, and the success toast is shown either way.
            val copy = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 将文本内容放到系统剪贴板里。
            copy.setPrimaryClip(ClipData.newPlainText("class_no", this.classNo))
            ToastUtils.showShort("复制班号成功")
        }
        // A click on the card that no child handles opens the same timetable as the detail button,
        // but it reports a different event name.
        this.setOnClickListener {
            if (ClickGuard.isRepeatClick(it)) {
                return@setOnClickListener
            }
            SensorsTracker.instance.setViewTitleAndContent(it, "学习", "主课card")
            openTimetable()
        }
        //查看详细课表
        findViewById<View>(R.id.button_detail).setOnClickListener {
            if (ClickGuard.isRepeatClick(it)) {
                return@setOnClickListener
            }
            SensorsTracker.instance.trackViewTitleAndContent(it, "学习", "主课_查看课表")
            openTimetable()
        }
    }

    /**
     * courseData is stored first, so the handlers set in onFinishInflate see this data on their
     * next click.
     */
    override fun bind(data: CourseData) {
        this.courseData = data
        thumbImage?.apply {
            Glide.with(this@MainCourseView)
                .load(data.course?.thumb)
                .placeholder(R.drawable.mainpage_thumb_placeholder)
                .into(this)
        }

        courseNameView?.text = data.course?.name_CN
        timeView?.text = formatSchedule(data)
        val progress = buildProgressText(data)
        progressView?.text = progress
        val platformText: String
        // A null meeting_id gives the platform label with no name and leaves meetingIdView as an
        // earlier bind set it. "weclass" hides the meeting row. Any other value, for example
        // "123", shows "会议号：123" and labels the platform zoom.
        platformText = if (data.meeting_id == null) {
            "上课平台："
        } else {
            when (data.meeting_id) {
                "weclass" -> {
                    meetingIdView?.visibility = View.GONE
                    "上课平台：示例课堂"
                }
                else -> {
                    meetingIdView?.visibility = View.VISIBLE
                    meetingIdView?.text = "会议号：${data.meeting_id}"
                    "上课平台：zoom"
                }
            }

        }
        platformView?.text = platformText

        // The string template turns a null class_no into "班号：null" on screen, while classNo stores
        // "" for copying.
        val classText = "班号：${data.class_no}"
        this.classNo = data.class_no ?: ""
        classNoView?.text = classText
        teacherAvatarView?.apply {
            Glide.with(this@MainCourseView)
                .load(data.teacher?.avatar)
                .placeholder(R.drawable.mainpage_teacher_placeholder)
                .into(this)
        }

        teacherNameView?.text = data.teacher?.nickname
        // Slot i is loaded only when the student list has more than i entries. With two students,
        // for example, slots 1 and 2 load and slots 3 and 4 are cleared to a null drawable, so no
        // image from an earlier bind is left behind.
        avatarView1?.apply {
            if (data.student?.size ?: 0 > 0) {
                Glide.with(this@MainCourseView)
                    .load(data.student?.get(0)?.avatar)
                    .placeholder(R.drawable.mainpage_teacher_placeholder)
                    .into(this)
            } else {
                this.setImageDrawable(null)
            }
        }
        avatarView2?.apply {
            if (data.student?.size ?: 0 > 1) {
                Glide.with(this@MainCourseView)
                    .load(data.student?.get(1)?.avatar)
                    .placeholder(R.drawable.mainpage_teacher_placeholder)
                    .into(this)
            } else {
                this.setImageDrawable(null)
            }
        }
        avatarView3?.apply {
            if (data.student?.size ?: 0 > 2) {
                Glide.with(this@MainCourseView)
                    .load(data.student?.get(2)?.avatar)
                    .placeholder(R.drawable.mainpage_teacher_placeholder)
                    .into(this)
            } else {
                this.setImageDrawable(null)
            }
        }
        avatarView4?.apply {
            if (data.student?.size ?: 0 > 3) {
                Glide.with(this@MainCourseView)
                    .load(data.student?.get(3)?.avatar)
                    .placeholder(R.drawable.mainpage_teacher_placeholder)
                    .into(this)
            } else {
                this.setImageDrawable(null)
            }
        }
        var statusText = ""
        // When status is null, this whole block is skipped, and the status text and leave button
        // keep whatever an earlier bind set. Codes 0 to 3 map to labels, and any other code gives
        // an empty label.
        data.status?.apply {
            statusText = when (this.toInt()) {
                0 -> "待开班"
                1 -> "在读"
                2 -> "已结班"
                3 -> "已退班"
                else -> ""
            }
            // The leave button shows only for status 1 with a non-empty vacation_url. Its listener
            // is set again on each bind and captures that bind's data.
            if (this.toInt() == 1 && !TextUtils.isEmpty(data.vacation_url)) {
                leaveView?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        if (ClickGuard.isRepeatClick(it)) {
                            return@setOnClickListener
                        }
                        SensorsTracker.instance.setViewTitleAndContent(it, "学习", "请假")
                        Router.newBuilder().also { builder -> builder.setPath(data.vacation_url ?: "") }
                            .navigate(this@MainCourseView.context)
                    }
                }
            } else {
                leaveView?.visibility = View.GONE
            }
            statusView?.text = statusText
        }


        // A null course id leaves the enter button's visibility unchanged. An id of "0" hides the
        // button, and any other id shows it.
        if (data.course?.id != null) {
            when (data.course?.id) {
                "0" -> enterButton?.visibility = View.GONE
                else -> enterButton?.visibility = View.VISIBLE
            }
        }

        // This listener is replaced on every bind. The tracking event fires even when teacher_url
        // is null or empty, but navigation happens only when it has text.
        teacherClickView?.setOnClickListener {
            if (ClickGuard.isRepeatClick(it)) {
                return@setOnClickListener
            }
            SensorsTracker.instance.setViewTitleAndContent(it, "主线课课表", "主课教师头像")
            data.teacher_url?.apply {
                if (!TextUtils.isEmpty(this)) {
                    Router.newBuilder().also { builder -> builder.setPath(this) }.navigate(context)
                }
            }
        }
    }

    /**
     * Returns an empty string unless end time, start time and done count are all present. The
     * times are multiplied by 1000 to turn seconds into milliseconds. The result reads like " 第5课
     * yyyy/MM/dd   HH:mm~HH:mm", with only the clock time shown for the end.
     */
    fun formatSchedule(data: CourseData): String {
        var time = ""
        if (data.schedule?.curr_end_time != null
            && data.schedule?.curr_start_time != null
            && data.schedule?.done_cnt != null
        ) {
            val done = data.schedule?.done_cnt
            val startTime = TimeUtils.millis2String(data.schedule?.curr_start_time!! * 1000, "yyyy/MM/dd   HH:mm")
            val endTime = TimeUtils.millis2String(data.schedule?.curr_end_time!! * 1000, "HH:mm")
            time = " " + "第${done}课" + "     " + startTime + "~" + endTime
        }
        return time
    }

    fun openTimetable() {
        // This uses the top-level courseData id, not course.id, and passes an empty id when
        // nothing is bound yet.
        val param = CourseParams(courseData?.id ?: "", type = 1)
        val routerPath = "/coursetimetable/main"
        Router.newBuilder().also { builder -> builder.withParams(routerPath, param) }.navigate(context)
    }

    /**
     * Colours only the done count. For done 3 and total 10, the text is "进度：3/10", start is the
     * index of "：" plus 1, which is 3, and end is the index of "/", which is 4, so only "3" is
     * coloured. Null counts produce "null/null", with the first "null" coloured.
     */
    fun buildProgressText(data: CourseData): SpannableString {
        val text = "进度：" + "${data.schedule?.done_cnt}/${data.schedule?.total_cnt}"
        val spannableString = SpannableString(text)
        val start = text.indexOf("：") + 1
        val end = text.indexOf("/")
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#02B1FF")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

}

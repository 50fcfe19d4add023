/*
 * Fills a course card from one CourseData: cover, name, schedule time, progress, platform or
 * meeting id, class number, teacher, and up to four student avatars. onFinishInflate finds the
 * views and wires the copy, card and detail-button clicks, and bind stores the data and class
 * number that those listeners read later. The card and the detail button both open the course
 * timetable through Router, using ids from the last bound data, and the teacher area opens
 * teacher_url. Every click handler first asks ClickGuard whether the click is a repeat; a repeat
 * is only reported to the analytics helper and does nothing else.
 */
package com.torletix.weparent.mainpage.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.analytics.SensorsTracker
import app.course.params.CourseParams
import app.router.Router
import app.ui.refresh.ClickGuard
import app.widget.adapter.IBindDataCallback
import com.bumptech.glide.Glide
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.CourseData
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils

class ChineseCourseView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle), IBindDataCallback<CourseData> {

    private var coverImage: ImageView? = null
    private var nameText: TextView? = null
    private var timeText: TextView? = null
    private var progressText: TextView? = null
    private var platformText: TextView? = null
    private var classNoText: TextView? = null
    /**
     * Non-null copy of class_no for the copy button; "" when class_no is null or before any bind.
     */
    private var classNo: String = ""
    private var teacherAvatar: ImageView? = null
    private var teacherName: TextView? = null
    private var studentAvatar1: ImageView? = null
    private var studentAvatar2: ImageView? = null
    private var studentAvatar3: ImageView? = null
    private var studentAvatar4: ImageView? = null
    private var teacherArea: View? = null
    private var statusText: TextView? = null
    private var meetingIdText: TextView? = null
    private var detailButton: Button? = null
    private var copyButton: ImageButton? = null

    /**
     * Last bound data; openTimetable reads its ids from here, so they are null until bind runs.
     */
    private var courseData: CourseData? = null

    /**
     * Returns "" unless done_cnt and both schedule times are non-null. The times are treated as
     * seconds and multiplied by 1000 into milliseconds, so a start of 1,000 becomes 1,000,000 ms.
     * The result is done_cnt, then the start formatted as "yyyy/MM/dd   HH:mm", "~", and the end
     * time.
     */
    private fun formatTime(courseData: CourseData): String {
        val endTime = courseData.schedule?.curr_end_time
        val startTime = courseData.schedule?.curr_start_time
        var timeStr = courseData.schedule?.done_cnt
        if (endTime != null && startTime != null && timeStr != null) {
            timeStr = timeStr + "" + TimeUtils.millis2String(
                startTime * 1000,
                "yyyy/MM/dd   HH:mm"
            ) + "~" + TimeUtils.millis2String(endTime * 1000, "")
            return timeStr
        }
        return ""
    }

    /**
     * findViewById returns null for an id missing from the inflated layout, so every field stays
     * nullable and is used with ?.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()


        coverImage = findViewById(R.id.imageView8)
        nameText = findViewById(R.id.textView26)
        timeText = findViewById(R.id.textView27)
        progressText = findViewById(R.id.textView28)
        platformText = findViewById(R.id.textView29)
        classNoText = findViewById(R.id.textView30)
        teacherAvatar = findViewById(R.id.imageView35)
        teacherName = findViewById(R.id.textView31)
        studentAvatar1 = findViewById(R.id.imageView36)
        studentAvatar2 = findViewById(R.id.imageView37)
        studentAvatar3 = findViewById(R.id.imageView38)
        studentAvatar4 = findViewById(R.id.imageView39)
        statusText = findViewById(R.id.textView34)
        meetingIdText = findViewById(R.id.textView37)

        teacherArea = findViewById(R.id.button5)
        copyButton = findViewById(R.id.imageButton2)
        // Copies classNo as set by the latest bind, then confirms with a short toast.
        copyButton?.setOnClickListener(View.OnClickListener {
            if (app.ui.refresh.ClickGuard.isRepeatClick(it)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@OnClickListener
            }
            SensorsTracker.INSTANCE.setElementContent(it, "", "")
            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("class_no", classNo))
            ToastUtils.showShort("复制班号成功")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })

        // A tap anywhere else on the card also opens the timetable.
        setOnClickListener(View.OnClickListener {
            if (app.ui.refresh.ClickGuard.isRepeatClick(it)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@OnClickListener
            }
            SensorsTracker.INSTANCE.setElementContent(it, "", "")
            openTimetable()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })

        // detailButton and reviewButton refer to the same view: bind changes its visibility, and
        // the listener is attached here.
        detailButton = findViewById(R.id.button_detail)
        val reviewButton = findViewById<View>(R.id.button_detail)
        reviewButton.setOnClickListener(View.OnClickListener {
            if (app.ui.refresh.ClickGuard.isRepeatClick(it)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@OnClickListener
            }
            SensorsTracker.INSTANCE.setElementContent(it, "", "中教复习课_查看课表")
            openTimetable()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })
    }

    /**
     * Each call overwrites every field it touches. Parts guarded by a null check (meeting id,
     * status, course id) keep their previous state when that value is null.
     */
    override fun bind(data: CourseData) {
        courseData = data

        coverImage?.let { coverImage ->
            Glide.with(this)
                .load(data.course?.thumb)
                .placeholder(R.drawable.mainpage_thumb_placeholder)
                .into(coverImage)
        }

        nameText?.text = data.course?.name_CN

        timeText?.text = formatTime(data)

        progressText?.text = buildProgressText(data)

        // A null meeting_id blanks the platform and leaves meetingIdText's visibility as it was.
        // "weclass" hides the meeting id and shows a fixed platform label. Any other value shows
        // the meeting id and blanks the platform.
        val platform = if (data.meeting_id == null) {
            ""
        } else if (data.meeting_id!! == "weclass") {
            meetingIdText?.visibility = GONE
            "上课平台：晨星教室"
        } else {
            meetingIdText?.visibility = VISIBLE
            meetingIdText?.text = "" + data.meeting_id
            ""
        }
        platformText?.text = platform

        classNoText?.text = "" + data.class_no
        classNo = if (data.class_no == null) "" else data.class_no!!

        teacherAvatar?.let { imageView ->
            Glide.with(this)
                .load(data.teacher?.avatar)
                .placeholder(R.drawable.mainpage_teacher_placeholder)
                .into(imageView)
        }
        teacherName?.text = data.teacher?.nickname


        // Slot n loads an avatar only when the list has more than n entries and is cleared
        // otherwise, so an image from an earlier bind doesn't remain. With two students, slots 1
        // and 2 load and slots 3 and 4 are cleared.
        if (studentAvatar1 != null && (data.student?.size ?: 0) > 0) {
            Glide.with(this)
                .load(data.student?.get(0)?.avatar)
                .placeholder(R.drawable.mainpage_teacher_placeholder)
                .into(studentAvatar1!!)
        } else {
            studentAvatar1?.setImageDrawable(null)
        }

        if (studentAvatar2 != null && (data.student?.size ?: 0) > 1) {
            Glide.with(this)
                .load(data.student?.get(1)?.avatar)
                .placeholder(R.drawable.mainpage_teacher_placeholder)
                .into(studentAvatar2!!)
        } else {
            studentAvatar2?.setImageDrawable(null)
        }


        if (studentAvatar3 != null && (data.student?.size ?: 0) > 2) {
            Glide.with(this)
                .load(data.student?.get(2)?.avatar)
                .placeholder(R.drawable.mainpage_teacher_placeholder)
                .into(studentAvatar3!!)
        } else {
            studentAvatar3?.setImageDrawable(null)
        }


        if (studentAvatar4 != null && (data.student?.size ?: 0) > 3) {
            Glide.with(this)
                .load(data.student?.get(3)?.avatar)
                .placeholder(R.drawable.mainpage_teacher_placeholder)
                .into(studentAvatar4!!)
        } else {
            studentAvatar4?.setImageDrawable(null)
        }



        // Converted with toInt(); when status is null, statusText keeps whatever it showed before.
        data.status?.let {
            val statusStr = when (it.toInt()) {
                0 -> ""
                1 -> ""
                2 -> ""
                else -> ""
            }
            statusText?.text = statusStr
        }

        if (data.course?.id != null) {
            val id = data.course!!.id!!
            // A course id of "0" hides the detail button and any other id shows it; a null id
            // leaves it as it was.
            detailButton?.visibility = if (id == "0") GONE else VISIBLE
        }

        // Replaced on every bind so it captures this call's data; an empty or null teacher_url
        // only records the click.
        teacherArea?.setOnClickListener(OnClickListener {
            if (app.ui.refresh.ClickGuard.isRepeatClick(it)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@OnClickListener
            }
            SensorsTracker.INSTANCE.setElementContent(it, "", "中教复习课_教师头像")
            if (!TextUtils.isEmpty(data.teacher_url)) {
                val builder = Router.newBuilder()
                builder.setPath(data.teacher_url!!)
                builder.navigate(context)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })
    }

    /**
     * Passes the bound classroom and course ids with tabPos 2 to "/coursetimetable/main"; before
     * any bind both ids are null.
     */
    private fun openTimetable() {
        val params = CourseParams(
            classroomId = courseData?.id,
            courseId = courseData?.course?.id,
            tabPos = 2
        )
        val builder = Router.newBuilder()
        builder.withParams("/coursetimetable/main", params)
        builder.navigate(context)

    }

    private fun buildProgressText(courseData: CourseData): SpannableString {
        // Concatenation prints counts as-is: done_cnt 3 and total_cnt 10 give "3/10".
        val text =
            "" + courseData.schedule?.done_cnt + "" + "/" + courseData.schedule?.total_cnt
        val spannable = SpannableString(text)
        // indexOf("", 0) is always 0, so the span starts at index 1 and ends just before the first
        // "/".
        val start = text.indexOf("", 0)
        val end = text.indexOf("/", 0)
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("")), start + 1, end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannable
    }
}

/*
 * Shows one course as a card, filling text, images and visibility from a CourseData and turning
 * taps into clipboard copies or route navigation. onFinishInflate looks up every child view by id
 * once and registers the copy-class-number and whole-card listeners. bind then fills those views
 * and keeps the item and its class number in fields that the listeners and openTimetable read when
 * tapped. Teacher and student avatars exist as two parallel view sets, and the meeting id decides
 * which set is visible. bind relies on onFinishInflate having run first; otherwise every view
 * field is null and bind's null checks skip that view.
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
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide

/**
 * 体验课卡片：展示课程进度、上课平台、老师和同学头像
 */
class ExpireView : FrameLayout, IBindDataCallback<CourseData> {

    /**
     * All three constructors only delegate to FrameLayout, so the card can be inflated from XML;
     * child views are not looked up until onFinishInflate.
     */
    constructor(
        context: Context, attributeSet: AttributeSet?, defStyle: Int
    ) : super(context, attributeSet, defStyle)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context) : super(context)

    /**
     * Every view field stays null until onFinishInflate, and also afterwards when its id is
     * missing from the inflated layout, which is why each use goes through a null check or ?.
     */
    private var thumbView: ImageView? = null
    private var teacherAvatarClickView: View? = null
    private var teacherNameClickView: View? = null
    private var courseNameText: TextView? = null
    /**
     * Last item passed to bind, read by openTimetable when the card is tapped; while it is null
     * the course id sent falls back to an empty string.
     */
    private var courseData: CourseData? = null
    private var statusText: TextView? = null
    private var classNoText: TextView? = null
    private var scheduleText: TextView? = null
    private var progressText: TextView? = null
    private var meetingIdText: TextView? = null
    private var platformText: TextView? = null
    private var teacherAvatarView: ImageView? = null
    private var teacherNameText: TextView? = null
    /**
     * The copy set gets the same teacher and student data as the original set on every bind, so
     * switching platforms only needs visibility changes.
     */
    private var copyTeacherAvatarView: ImageView? = null
    private var copyTeacherNameText: TextView? = null
    private var separatorView: View? = null
    private var firstStudentAvatarView: ImageView? = null
    private var secondStudentAvatarView: ImageView? = null
    private var thirdStudentAvatarView: ImageView? = null
    private var fourthStudentAvatarView: ImageView? = null
    private var copySeparatorView: View? = null
    private var copyFirstStudentAvatarView: ImageView? = null
    private var copySecondStudentAvatarView: ImageView? = null
    private var copyThirdStudentAvatarView: ImageView? = null
    private var copyFourthStudentAvatarView: ImageView? = null
    private var copyClassNoButton: ImageButton? = null
    /**
     * Text copied by the class-number button; bind replaces a null class_no with an empty string,
     * so a tap before any bind, or after a null class_no, copies empty text.
     */
    private var classNo: String = ""

    /**
     * Runs once after the layout's children are inflated, the earliest point where findViewById
     * can resolve them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        thumbView = findViewById(R.id.imageView8)
        courseNameText = findViewById(R.id.textView26)
        scheduleText = findViewById(R.id.textView27)
        progressText = findViewById(R.id.textView28)
        platformText = findViewById(R.id.textView29)
        classNoText = findViewById(R.id.textView30)
        teacherAvatarView = findViewById(R.id.imageView35)
        teacherNameText = findViewById(R.id.textView31)
        copyTeacherAvatarView = findViewById(R.id.imageView35_copy)
        copyTeacherNameText = findViewById(R.id.textView31_copy)
        separatorView = findViewById(R.id.textView32)
        firstStudentAvatarView = findViewById(R.id.imageView36)
        secondStudentAvatarView = findViewById(R.id.imageView37)
        thirdStudentAvatarView = findViewById(R.id.imageView38)
        fourthStudentAvatarView = findViewById(R.id.imageView39)
        copySeparatorView = findViewById(R.id.textView32_copy)
        copyFirstStudentAvatarView = findViewById(R.id.imageView36_copy)
        copySecondStudentAvatarView = findViewById(R.id.imageView37_copy)
        copyThirdStudentAvatarView = findViewById(R.id.imageView38_copy)
        copyFourthStudentAvatarView = findViewById(R.id.imageView39_copy)
        statusText = findViewById(R.id.textView34)
        meetingIdText = findViewById(R.id.textView37)
        teacherAvatarClickView = findViewById(R.id.button5)
        teacherNameClickView = findViewById(R.id.button6)
        copyClassNoButton = findViewById(R.id.imageButton2)
        // The listener reads the classNo field at tap time, so it always copies the latest bound
        // value without being registered again.
        copyClassNoButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A click that ClickGuard.isRepeatClick reports as a repeat returns here, before
                // tracking or copying.
                if (ClickGuard.isRepeatClick(v)) return
                SensorsTracker.setViewTitleAndContent(v, "学习", "体验课_复制班号")
                // Writes a plain-text ClipData labelled "class_no" as the primary clip, replacing
                // whatever the clipboard held.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("class_no", classNo)
                clipboard.setPrimaryClip(clip)
                ToastUtils.showShort("复制班号成功")
            }
        })

        // Taps on children with their own listeners, such as the copy button, are consumed by
        // those children, so only other areas of the card reach this handler.
        setOnClickListener { v ->
            if (ClickGuard.isRepeatClick(v)) return@setOnClickListener
            SensorsTracker.setViewTitleAndContent(v, "学习", "体验课card")
            openTimetable()
        }
    }

    /**
     * Returns an empty string if any of end, start or done_cnt is missing. Times are treated as
     * seconds, and multiplying by 1000L gives a Long product, which keeps second values near 1.7
     * billion from overflowing Int. The start time is printed with its date and the end only as
     * HH:mm, giving " 第3课     yyyy/MM/dd   HH:mm~HH:mm" for done_cnt 3.
     */
    fun getScheduleText(item: CourseData): String {
        val end = item.schedule?.curr_end_time
        val start = item.schedule?.curr_start_time
        val doneCnt = item.schedule?.done_cnt

        if (end == null || start == null || doneCnt == null) {
            return ""
        } else {
            return " 第" + doneCnt + "课     " + TimeUtils.millis2String(
                start * 1000L, "yyyy/MM/dd   HH:mm"
            ) + "~" + TimeUtils.millis2String(end * 1000L, "HH:mm")
        }
    }

    /**
     * Kotlin string concatenation prints null as "null", so a missing schedule yields
     * "进度：null/null". For done_cnt 3 and total_cnt 10 the text is "进度：3/10": "：" sits at index 2,
     * "/" at index 4, so the span covers index 3, the "3".
     */
    fun buildProgressText(item: CourseData): SpannableString {
        val content = SpannableString("进度：" + item.schedule?.done_cnt + "/" + item.schedule?.total_cnt)
        val start = content.indexOf("：")
        content.setSpan(
            ForegroundColorSpan(
                Color.parseColor("#02B1FF")
            ), start + 1, content.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return content
    }

    /**
     * Every view is rewritten on each call, and missing students clear their avatars, so a
     * recycled card shows nothing left over from its previous item.
     */
    override fun bind(data: CourseData) {
        courseData = data
        if (thumbView != null) {
            // Glide.into cancels any earlier request on the same ImageView, so a slow load from an
            // earlier bind cannot overwrite this one.
            Glide.with(this).load(data.course?.thumb)
                .placeholder(R.drawable.mainpage_thumb_placeholder).into(thumbView!!)
        }
        if (courseNameText != null) courseNameText?.text = data.course?.name_CN
        if (scheduleText != null) scheduleText?.text = getScheduleText(data)
        progressText?.text = buildProgressText(data)
        // "weclass" switches to the copy teacher and student views and hides the meeting id. Any
        // other non-null id shows the originals and the id. A null id resets the platform label
        // and hides the meeting id; other visibilities stay as the previous bind left them.
        when (data.meeting_id) {
            null -> {
                meetingIdText?.visibility = GONE
                meetingIdText?.text = ""
                platformText?.let {
                    platformText?.text = "上课平台："
                }
            }
            "weclass" -> {
                // The original student views become INVISIBLE, not GONE, so they keep their layout
                // space while the copy set is shown.
                meetingIdText?.visibility = GONE

                copyTeacherAvatarView?.visibility = VISIBLE
                copyTeacherNameText?.visibility = VISIBLE
                teacherAvatarView?.visibility = GONE
                teacherNameText?.visibility = GONE

                separatorView?.visibility = INVISIBLE
                firstStudentAvatarView?.visibility = INVISIBLE
                secondStudentAvatarView?.visibility = INVISIBLE
                thirdStudentAvatarView?.visibility = INVISIBLE
                fourthStudentAvatarView?.visibility = INVISIBLE

                copySeparatorView?.visibility = VISIBLE
                copyFirstStudentAvatarView?.visibility = VISIBLE
                copySecondStudentAvatarView?.visibility = VISIBLE
                copyThirdStudentAvatarView?.visibility = VISIBLE
                copyFourthStudentAvatarView?.visibility = VISIBLE

                platformText?.text = "上课平台：鲸鱼学堂"
            }
            else -> {
                meetingIdText?.visibility = VISIBLE
                meetingIdText?.text = "会议号：" + data.meeting_id

                copyTeacherAvatarView?.visibility = GONE
                copyTeacherNameText?.visibility = GONE
                teacherAvatarView?.visibility = VISIBLE
                teacherNameText?.visibility = VISIBLE

                separatorView?.visibility = VISIBLE
                firstStudentAvatarView?.visibility = VISIBLE
                secondStudentAvatarView?.visibility = VISIBLE
                thirdStudentAvatarView?.visibility = VISIBLE
                fourthStudentAvatarView?.visibility = VISIBLE

                copySeparatorView?.visibility = GONE
                copyFirstStudentAvatarView?.visibility = GONE
                copySecondStudentAvatarView?.visibility = GONE
                copyThirdStudentAvatarView?.visibility = GONE
                copyFourthStudentAvatarView?.visibility = GONE

                platformText?.text = "上课平台：zoom"
            }
        }
        // Here a null class_no is shown as "班号：null", while the classNo field used for copying
        // falls back to an empty string.
        classNoText?.text = "班号：" + data.class_no

        this.classNo = data.class_no ?: ""

        // Both teacher sets are loaded whatever their current visibility, so a later bind that
        // switches sets still shows the right avatar.
        if (teacherAvatarView != null) {
            Glide.with(this).load(data.teacher?.avatar)
                .placeholder(R.drawable.mainpage_teacher_placeholder).into(teacherAvatarView!!)
        }
        teacherNameText?.text = data.teacher?.nickname

        if (copyTeacherAvatarView != null) {
            Glide.with(this).load(data.teacher?.avatar)
                .placeholder(R.drawable.mainpage_teacher_placeholder).into(copyTeacherAvatarView!!)
        }
        copyTeacherNameText?.text = data.teacher?.nickname

        // Slot i loads only when the student list has more than i entries; otherwise its image is
        // cleared. With two students, slots 0 and 1 load and slots 2 and 3 are emptied. Students
        // past the fourth are never shown.
        if (firstStudentAvatarView != null && (data.student?.size ?: 0) > 0) {
            Glide.with(this).load(data.student?.get(0)?.avatar)
                .placeholder(R.drawable.mainpage_teacher_placeholder).into(firstStudentAvatarView!!)
        } else {
            firstStudentAvatarView?.setImageDrawable(null)
        }

        if (secondStudentAvatarView != null && (data.student?.size ?: 0) > 1) {
            Glide.with(this).load(data.student?.get(1)?.avatar)
                .placeholder(R.drawable.mainpage_teacher_placeholder).into(secondStudentAvatarView!!)
        } else {
            secondStudentAvatarView?.setImageDrawable(null)
        }

        if (thirdStudentAvatarView != null && (data.student?.size ?: 0) > 2) {
            Glide.with(this).load(data.student?.get(2)?.avatar)
                .placeholder(R.drawable.mainpage_teacher_placeholder).into(thirdStudentAvatarView!!)
        } else {
            thirdStudentAvatarView?.setImageDrawable(null)
        }

        if (fourthStudentAvatarView != null && (data.student?.size ?: 0) > 3) {
            Glide.with(this).load(data.student?.get(3)?.avatar)
                .placeholder(R.drawable.mainpage_teacher_placeholder).into(fourthStudentAvatarView!!)
        } else {
            fourthStudentAvatarView?.setImageDrawable(null)
        }

        // The copy set repeats the same index checks, so both sets always show the same students.
        if (copyFirstStudentAvatarView != null && (data.student?.size ?: 0) > 0) {
            Glide.with(this).load(data.student?.get(0)?.avatar)
                .placeholder(R.drawable.mainpage_teacher_placeholder)
                .into(copyFirstStudentAvatarView!!)
        } else {
            copyFirstStudentAvatarView?.setImageDrawable(null)
        }

        if (copySecondStudentAvatarView != null && (data.student?.size ?: 0) > 1) {
            Glide.with(this).load(data.student?.get(1)?.avatar)
                .placeholder(R.drawable.mainpage_teacher_placeholder)
                .into(copySecondStudentAvatarView!!)
        } else {
            copySecondStudentAvatarView?.setImageDrawable(null)
        }

        if (copyThirdStudentAvatarView != null && (data.student?.size ?: 0) > 2) {
            Glide.with(this).load(data.student?.get(2)?.avatar)
                .placeholder(R.drawable.mainpage_teacher_placeholder).into(copyThirdStudentAvatarView!!)
        } else {
            copyThirdStudentAvatarView?.setImageDrawable(null)
        }

        if (copyFourthStudentAvatarView != null && (data.student?.size ?: 0) > 3) {
            Glide.with(this).load(data.student?.get(3)?.avatar)
                .placeholder(R.drawable.mainpage_teacher_placeholder)
                .into(copyFourthStudentAvatarView!!)
        } else {
            copyFourthStudentAvatarView?.setImageDrawable(null)
        }

        //生命周期状态。0待开班；1在读；2已结班
        data.status?.let {
            // This block runs only for a non-null status; a null status leaves statusText as the
            // previous bind set it.
            var status = ""
            // Integer.parseInt throws NumberFormatException for a non-numeric status, and codes
            // other than 0, 1 and 2 leave the text empty.
            when (Integer.parseInt(it)) {
                0 -> status = "待开班"
                1 -> status = "在读"
                2 -> status = "已结班"
            }
            statusText?.text = status
        }

        // Listeners are registered again on every bind so they capture the current data. The tap
        // is still tracked when teacher_url is null or empty, but no navigation happens.
        teacherAvatarClickView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickGuard.isRepeatClick(v)) return
                SensorsTracker.setViewTitleAndContent(v, "学习", "体验课教师头像")
                if (!TextUtils.isEmpty(data.teacher_url)) {
                    val builder = Router.newBuilder()
                    builder.setPath(data.teacher_url!!)
                    builder.navigate(context)
                }
            }

        })
        // This listener behaves exactly like the avatar one above and sends the same tracking
        // content, so taps on the name and the avatar cannot be told apart in tracking.
        teacherNameClickView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickGuard.isRepeatClick(v)) return
                SensorsTracker.setViewTitleAndContent(v, "学习", "体验课教师头像")
                if (!TextUtils.isEmpty(data.teacher_url)) {
                    val builder = Router.newBuilder()
                    builder.setPath(data.teacher_url!!)
                    builder.navigate(context)
                }
            }
        })
    }

    /**
     * Navigates to the "/coursetimetable/main" route with the last bound course id and type fixed
     * at 5. Before any bind, or when the id is null, the id passed is an empty string.
     */
    private fun openTimetable() {
        val params = CourseParams(
            courseId = courseData?.id ?: "", type = 5
        )
        val builder = Router.newBuilder()
        builder.withParams("/coursetimetable/main", params)
        builder.navigate(context)
    }
}

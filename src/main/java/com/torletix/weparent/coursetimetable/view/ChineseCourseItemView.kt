/*
 * Shows one Course23 as a timetable card and wires its play button, the card itself and an icon
 * grid to tracking and navigation. The child views are looked up in onFinishInflate. bind then
 * fills them and stores the data in course and sensorTitle. The click listeners were registered
 * earlier but read those two fields when a click happens, so they always act on the most recently
 * bound item. Wherever a tracking label is chosen, is_chinese_or_expire == 1 selects "中教复习课" and
 * any other value selects "体验课". Both icon clicks and replays of a non-1 video_type navigate
 * through Router, using a path taken from the data.
 */
package com.torletix.weparent.coursetimetable.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import app.analytics.SensorsTracker
import app.ui.refresh.ClickGuard
import app.widget.adapter.IBindDataCallback
import app.date.RelativeDateFormatter
import app.player.playlist.VideoConfig
import app.player.playlist.VideoItem2
import app.router.Router
import com.torletix.exposed.mediaplay.IMediaApi
import com.torletix.weparent.coursetimetable.R
import com.torletix.weparent.coursetimetable.repository.entity.Course23
import com.torletix.weparent.coursetimetable.repository.entity.Icon
import com.alibaba.android.arouter.utils.TextUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import java.util.Calendar

class ChineseCourseItemView : FrameLayout, IBindDataCallback<Course23> {
    private lateinit var container: View
    private lateinit var dayLeft: TextView
    private lateinit var week: TextView
    private lateinit var day: TextView
    private lateinit var nameEn: TextView
    private lateinit var playvideo: Button
    private lateinit var statusTop: ImageView
    private lateinit var courseLesson: TextView
    private lateinit var nameCn: TextView
    private lateinit var gridLayout: GridLayout
    private lateinit var dliverImg: View
    private lateinit var platTextView: TextView
    /**
     * Stays null until bind runs. The play handler reads it only through safe calls, so a click
     * before any bind ends at the empty-video toast.
     */
    private var course: Course23? = null
    /**
     * Assigned in bind. The card click handler reads it, so that handler relies on bind having run
     * at least once.
     */
    private lateinit var sensorTitle: String

    constructor(context: Context) : super(context) {
        inflateView()
    }

    /**
     * Passes a defStyleAttr of 0 to the three-argument constructor, so both XML-style paths
     * inflate the layout exactly once.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateView()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        container = findViewById(R.id.coursetimetable_card_table)
        dayLeft = findViewById(R.id.coursetimetable_day_left)
        week = findViewById(R.id.coursetimetable_week)
        day = findViewById(R.id.coursetimetable_day)
        nameEn = findViewById(R.id.coursetimetable_name_en)
        playvideo = findViewById(R.id.coursetimetable_button2)
        // The play handler decides what to do at click time from the stored course, not from the
        // values shown on screen.
        playvideo.setOnClickListener(View.OnClickListener {
            if (ClickGuard.isRepeatClick(it)) {
                return@OnClickListener
            }
            if (course?.is_chinese_or_expire == 1) {
                SensorsTracker.setViewTitleAndContent(playvideo, "学习", "中教复习课_查看回放")
            } else {
                SensorsTracker.setViewTitleAndContent(playvideo, "学习", "体验课_查看回放")
            }
            val video = course?.video
            // A null or empty list only shows the toast.
            if (video == null || video.size == 0) {
                ToastUtils.showShort("视频回放生成中，请明天再来~")
                return@OnClickListener
            }
            val courseVideoType = course?.video_type
            // If video_type is null, the click stops after tracking and nothing is played or
            // opened.
            if (courseVideoType != null) {
                // Type 1 plays in the media player, other types open the first play path through the router.
                when (courseVideoType) {
                    1 -> {
                        val video1 = course?.video
                        if (!video1.isNullOrEmpty()) {
                            val playlists: List<VideoItem2> =
                                video1.map { VideoItem2(it.play_path, it.name, duration = it.duration, cover = it.icon) }
                            // The media API is found by its route path and cast to IMediaApi
                            // before the whole playlist is passed to its player.
                            val mediaApi = ARouter.getInstance().build("/mediaplay/videoApi").navigation() as IMediaApi
                            mediaApi.mediaPlayer.play(VideoConfig(playlists), context)
                        }
                    }
                    else -> {
                        // Only the first entry's play_path is used. It falls back to an empty path
                        // if that entry or its path is missing.
                        val uri = course?.video?.getOrNull(0)?.play_path ?: ""
                        val request = Router.newBuilder()
                        request.setPath(uri)
                        request.navigate(context)
                    }
                }
            }
        })
        setOnClickListener(View.OnClickListener {
            if (ClickGuard.isRepeatClick(it)) {
                return@OnClickListener
            }
            // A course with status 2 ignores card taps. For every other status the tap only
            // records a tracking event, whose content is sensorTitle followed by "card"; it does
            // not navigate.
            if (course?.status == 2) {
                return@OnClickListener
            }
            SensorsTracker.setViewPropertiesWithMap(it, sensorTitle, "$sensorTitle" + "card")
        })
        statusTop = findViewById(R.id.coursetimetable_top_status)
        courseLesson = findViewById(R.id.coursetimetable_name_lesson)
        nameCn = findViewById(R.id.coursetimetable_name_cn)
        gridLayout = findViewById(R.id.gridview_course_time_table)
        dliverImg = findViewById(R.id.iv_class_study_diliver)
        platTextView = findViewById(R.id.tv_class_study_report_plat)
    }

    /**
     * Both fields hold seconds and are scaled by 1000. start_time gives the part before "~" and
     * end_time the part after it. For example, a lesson from 09:00 to 09:25 gives "MM月dd日
     * 09:00~09:25", with the month and day filled in. If either field is null, the result is an
     * empty string.
     */
    fun formatTimeRange(course: Course23) : String{
        val start_time_s = course.end_time
        val end_time_ms = course.start_time
        var range = ""
        if (start_time_s != null && end_time_ms != null) {
            val start_time_ms = end_time_ms.times(1000)
            val end_time = start_time_s.times(1000)
            range = "${TimeUtils.millis2String(start_time_ms, "MM月dd日 HH:mm")}" +
                    "~" +
                    "${TimeUtils.millis2String(end_time, "HH:mm")}"
        }
        return range
    }
    fun inflateView() {
        inflate(context, R.layout.coursetimetable_chinese_course_item_view, this)
    }

    override fun bind(data: Course23) {
        course = data
        // The background is cleared in the else branch so that rebinding a view that was
        // highlighted does not keep the current-lesson card shape.
        if (data.current_lesson) {
            container.setBackgroundResource(R.drawable.coursetimetable_shape_cardview)
        } else {
            container.background = null
        }
        sensorTitle = if (data.is_chinese_or_expire == 1) "中教复习课" else "体验课"
        val calendar = Calendar.getInstance()
        // A null start_time becomes 0, so the date labels fall back to the epoch instead of
        // throwing.
        val start_time_ms = (data.start_time ?: 0L).times(1000)
        val end_time = (data.end_time ?: 0L).times(1000)
        calendar.timeInMillis = start_time_ms
        val day = TimeUtils.millis2String(start_time_ms, "dd")
        dayLeft.text = day
        val week = RelativeDateFormatter.format(start_time_ms)
        this.week.text = week
        val dayWithTime = formatTimeRange(data)
        this.day.text = dayWithTime
        TimeUtils.millis2String(start_time_ms, "HH:mm")
        TimeUtils.millis2String(end_time, "HH:mm")
        nameEn.text = data.lesson?.name_EN
        // The platform label is built but not shown.
        if (data.classroom?.meeting_id == "weclass") {
            "上课平台：${data.classroom?.meeting_id}"
        } else {
            "会议号：${data.classroom?.meeting_id}"
        }
        // This visibility is only provisional. The status block further down sets it again, and
        // for status 1 that later block wins.
        if (data.status == 2 || data.status == 3) {
            playvideo.visibility = VISIBLE
        } else {
            playvideo.visibility = GONE
        }
        // An empty or null video list only restyles the button to grey. It stays clickable, and a
        // click then shows the replay toast.
        if ((data.video?.size ?: 0) == 0) {
            //禁用
            playvideo.background =
                context.resources.getDrawable(R.drawable.coursetimetable_button_circle_border_shape1, null)
            val drawable: Drawable = context.resources.getDrawable(R.drawable.coursetimetable_small_play_0, null)
            // setCompoundDrawables draws only within the bounds already set on the drawable, so
            // the bounds are set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
            playvideo.setCompoundDrawables(drawable, null, null, null)
            playvideo.setTextColor(Color.parseColor("#979797"))
        } else {
            //可用
            playvideo.background =
                context.resources.getDrawable(R.drawable.coursetimetable_button_circle_border_shape2, null)
            val drawable: Drawable = context.resources.getDrawable(R.drawable.coursetimetable_small_play, null)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
            playvideo.setCompoundDrawables(drawable, null, null, null)
            playvideo.setTextColor(Color.parseColor("#02B1FF"))
        }

        nameCn.text = data.lesson?.name_CN
        courseLesson.text = "Lesson" + data.lesson?.no
        // Status 1 shows the divider and class_platform_tips and hides the play button. Statuses 2
        // and 3 reverse that. Any other status leaves the status icon, divider and tips as an
        // earlier bind left them.
        if (data.status == 1) {
            statusTop.setImageDrawable(resources.getDrawable(R.drawable.course_table_time_before))
            dliverImg.visibility = VISIBLE
            platTextView.visibility = VISIBLE
            platTextView.text = data.class_platform_tips
            playvideo.visibility = GONE
        } else if (data.status == 2 || data.status == 3) {
            statusTop.setImageDrawable(resources.getDrawable(R.drawable.course_table_time_after))
            dliverImg.visibility = GONE
            platTextView.visibility = GONE
            playvideo.visibility = VISIBLE
        }
        // A new adapter is installed on every bind. Its count is 0 when icons is null. getView
        // dereferences icons and the entry at each position with !!, so it expects every entry to
        // be non-null.
        gridLayout.setGridAdapter(object : GridLayout.GridAdapter {
            override fun getView(position: Int): View {
                val view = View.inflate(context, R.layout.coursetimetable_gridlayout_item_view, null)
                val img = view.findViewById<View>(R.id.iv_class_study_report) as ImageView
                val title = view.findViewById<View>(R.id.tv_class_study_report) as TextView
                Glide.with(context).load(data.icons!![position]!!.icon).into(img)
                title.text = data.icons!![position]!!.title
                return view
            }

            override fun getCount(): Int {
                return if (data.icons == null) 0 else data.icons!!.size
            }
        })
        // The tracking content is the course-type prefix plus the icon's title. The same icon is
        // then passed to openIcon, so tracking always happens before navigation.
        gridLayout.setOnItemClickListener(GridLayout.OnItemClickListener { v: View, position: Int ->
            if (data.is_chinese_or_expire == 1) {
                SensorsTracker.setViewTitleAndContent(v, "学习", "中教复习课_" + data.icons!![position]!!.title!!)
            } else {
                SensorsTracker.setViewTitleAndContent(v, "学习", "体验课_" + data.icons!![position]!!.title!!)
            }
            openIcon(data.icons!![position])
        })
    }

    /**
     * A null icon or an empty URL shows the icon's toast text instead of navigating. Otherwise its
     * url becomes the Router path.
     */
    fun openIcon(icon: Icon?) {
        if (TextUtils.isEmpty(icon?.url)) {
            ToastUtils.showLong(icon?.toast)
            return
        }
        val request = Router.newBuilder()
        request.setPath(icon?.url ?: "")
        request.navigate(context)
    }

}

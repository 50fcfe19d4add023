/*
 * Shows one lesson card of a course timetable and launches replay videos or icon links from it.
 * The constructors inflate the item layout into this view, and onFinishInflate assigns the
 * lateinit child views and sets up the replay button, so bind can only run after that. bind stores
 * the Course1 and sets the card's background, the status views, the date and lesson texts, the
 * replay button style and a grid adapter over the course icons. The replay click reads the course
 * saved by bind, turns each video into a VideoItem2 and hands the list to the media API that
 * ARouter looks up. Tapping an icon either shows that icon's toast or routes to its url.
 */
package com.torletix.weparent.coursetimetable.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.TextUtils
import com.bumptech.glide.Glide
import app.analytics.SensorsTracker
import app.player.playlist.VideoConfig
import app.player.playlist.VideoItem2
import app.router.Router
import app.date.RelativeDateFormatter
import app.ui.refresh.ClickGuard
import app.widget.adapter.IBindDataCallback
import com.torletix.exposed.mediaplay.IMediaApi
import com.torletix.weparent.coursetimetable.R
import com.torletix.weparent.coursetimetable.repository.entity.Course1
import com.torletix.weparent.coursetimetable.repository.entity.Icon
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * Implements IBindDataCallback so an adapter can push a Course1 into a reused card. Every call to
 * bind sets the styling again, except that a status other than 1, 2 or 3 leaves the status image
 * and platform views as they were.
 */
class CourseItemViewList : FrameLayout, IBindDataCallback<Course1> {
    private lateinit var playvideo: Button
    private lateinit var gridLayout: GridLayout
    private lateinit var container: View
    private lateinit var statusTop: ImageView
    private lateinit var courseLesson: TextView
    private lateinit var dayLeft: TextView
    private lateinit var week: TextView
    private lateinit var day: TextView
    private lateinit var nameEn: TextView
    private lateinit var nameCn: TextView
    private lateinit var dliverImg: View
    private lateinit var platTextView: TextView
    /**
     * Set by bind and read by the replay click listener. It is null until the first bind, and then
     * the click does nothing after the tracking call.
     */
    private var course: Course1? = null

    /**
     * Treats start_time and end_time as seconds and multiplies each by 1000 to get milliseconds.
     * It formats the start with month, day and time, formats the end with hour and minute only,
     * and joins them with a tilde. For example, start 1600000000 and end 1600003600 give an end
     * stamp one hour after the start. If either field is null it returns an empty string.
     */
    fun timeRange(course: Course1): String {
        var text = ""
        val endTime = course.end_time
        val startTime = course.start_time
        if (endTime != null && startTime != null) {
            val start = startTime.toLong() * 1000
            val finish = endTime.toLong() * 1000
            val first = TimeUtils.millis2String(start, "MM月dd日 HH:mm")
            val second = TimeUtils.millis2String(finish, "HH:mm")
            text = "$first~$second"
        }
        return text
    }

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    /**
     * Passes defStyleAttr 0 to the three-argument constructor, so the layout is inflated only
     * once.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        container = findViewById(R.id.coursetimetable_card_table)
        statusTop = findViewById(R.id.coursetimetable_top_status)
        courseLesson = findViewById(R.id.coursetimetable_name_lesson)
        dayLeft = findViewById(R.id.coursetimetable_day_left)
        week = findViewById(R.id.coursetimetable_week)
        day = findViewById(R.id.coursetimetable_day)
        nameEn = findViewById(R.id.coursetimetable_name_en)
        nameCn = findViewById(R.id.coursetimetable_name_cn)
        gridLayout = findViewById(R.id.gridview_course_time_table)
        dliverImg = findViewById(R.id.iv_class_study_diliver)
        platTextView = findViewById(R.id.tv_class_study_report_plat)
        playvideo = findViewById(R.id.coursetimetable_button2)
        playvideo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Repeated taps on the same view are dropped before any tracking or playback
                // happens.
                if (ClickGuard.isRepeatClick(view)) {
                    return
                }

                SensorsTracker.setViewTitleAndContent(view, "主线课课表", "回放")
                course?.let { course ->
                    if (course.video?.size == 0) {
                        ToastUtils.showShort("回放视频生成中，请明天在来")
                        return
                    }
                }

                if (course?.video.isNullOrEmpty().not()) {
                    // Makes one VideoItem2 per entry, keeping the order of course.video.
                    val videoList =
                        course!!.video!!.map {
                            VideoItem2(
                                path = it.play_path,
                                title = it.name,
                                duration = it.duration,
                                cover = it.icon
                            )
                        }
                    // The player is looked up by route path through ARouter and cast to IMediaApi.
                    // It is then given the whole playlist together with this view's context.
                    val videoConfig = VideoConfig(videoList)
                    (ARouter.getInstance().build("/mediaplay/videoApi")
                        .navigation() as IMediaApi)
                        .mediaPlayer.play(videoConfig!!, context)
                }
            }
        })
    }

    /**
     * Inflates the item layout with this view as its parent, so the layout's children become
     * children of this FrameLayout.
     */
    private fun inflateLayout() {
        View.inflate(context, R.layout.coursetimetable_maincourse_item_list_view, this)
    }


    /**
     * Saves the course for the replay listener before any views are updated.
     */
    override fun bind(data: Course1) {
        this.course = data

        if (data.current_lesson) {
            // 这是什么地方用的
            container.setBackgroundResource(R.drawable.coursetimetable_shape_cardview)
        } else {
            container.background = null
        }
        // 1: lesson not started yet; 2 and 3: lesson over, playback shown
        when (data.status) {
            1 -> {
                statusTop.setImageDrawable(resources.getDrawable(R.drawable.course_table_time_before))
                dliverImg.visibility = View.VISIBLE
                platTextView.visibility = View.VISIBLE
                platTextView.text = data.class_platform_tips
                playvideo.visibility = View.GONE
            }
            2, 3 -> {
                statusTop.setImageDrawable(resources.getDrawable(R.drawable.course_table_time_after))
                dliverImg.visibility = View.GONE
                platTextView.visibility = View.GONE
                playvideo.visibility = View.VISIBLE
            }
            else -> {
            }
        }
        // start_time is in seconds. When it is null the value falls back to 0, so the day and week
        // labels show the date for epoch millis 0.
        val time: Long = (data.start_time?.toLong() ?: 0L) * 1000
        dayLeft.text = TimeUtils.millis2String(time, "dd")
        week.text = RelativeDateFormatter.format(time)
        TimeUtils.millis2String(time, "MM月dd日")
        val timeRange = timeRange(data)
        day.text = timeRange
        // The text is joined without a space, so lesson number 5 gives "Lesson5".
        courseLesson.text = "Lesson" + data.lesson?.no
        nameEn.text = data.lesson?.name_EN
        nameCn.text = data.lesson?.name_CN
        // Sets the button's visibility again after the when block, so the button is hidden for
        // every status except 2 and 3, including statuses the when leaves alone.
        playvideo.visibility = if (data.status == 2
            || data.status == 3
        ) View.VISIBLE else View.GONE
        // The elvis operator binds tighter than ==, so a null list and an empty list both count as
        // zero and get the grey style. Any videos give the blue style.
        if (data.video?.size ?: 0 == 0) {
            playvideo.background = context.resources.getDrawable(
                R.drawable.coursetimetable_button_circle_border_shape1,
                null
            )
            val drawableLeft = context.resources.getDrawable(
                R.drawable.coursetimetable_small_play_0,
                null
            )
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size here. Without this the icon would have no size to draw at.
            drawableLeft.setBounds(
                0,
                0,
                drawableLeft.minimumWidth,
                drawableLeft.minimumHeight
            )
            playvideo.setCompoundDrawables(drawableLeft, null, null, null)
            playvideo.setTextColor(Color.parseColor("#979797"))
        } else {
            playvideo.background = context.resources.getDrawable(
                R.drawable.coursetimetable_button_circle_border_shape2,
                null
            )
            val drawableLeft = context.resources.getDrawable(
                R.drawable.coursetimetable_small_play,
                null
            )
            drawableLeft.setBounds(
                0,
                0,
                drawableLeft.minimumWidth,
                drawableLeft.minimumHeight
            )
            playvideo.setCompoundDrawables(drawableLeft, null, null, null)
            playvideo.setTextColor(Color.parseColor("#02B1FF"))
        }
        val courseIconList: ArrayList<Icon> = arrayListOf()

        data.icons?.forEach {
            courseIconList.add(it)
            courseIconList.add(it)
        }
        // The adapter reads data.icons on each call. getCount returns 0 when icons is null, so the
        // non-null assertions in getView only run when the list exists.
        gridLayout.setGridAdapter(object : GridLayout.Adapter {
            override fun getCount(): Int {
                return data.icons?.size ?: 0
            }

            override fun getView(position: Int): View {
                // Inflated with no parent, so each call builds a new cell view.
                val viewGrid = View.inflate(
                    context,
                    R.layout.coursetimetable_gridlayout_item_view,
                    null
                )
                val img = viewGrid.findViewById<View>(R.id.iv_class_study_report) as ImageView
                val text = viewGrid.findViewById<View>(R.id.tv_class_study_report) as TextView
                // Glide loads the icon image asynchronously into this cell, using the view's
                // context.
                Glide.with(context)
                    .load(data.icons!![position].icon)
                    .into(img)
                text.text = data.icons!![position].title
                return viewGrid
            }
        })
        gridLayout.setOnItemClickListener(object : GridLayout.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // The title must be non-null, or the assertion throws before the tracking call and
                // navigation.
                val text = data.icons!![position].title!!
                SensorsTracker.setViewTitleAndContent(v, "主线课课表", text)
                openIcon(data.icons!![position])
            }
        })
    }

    /**
     * A null icon, or one whose url is null or empty, shows the icon's toast text. Otherwise the
     * url is used as a Router path and opened from this view's context.
     */
    private fun openIcon(i: Icon?) {
        if (TextUtils.isEmpty(i?.url)) {
            ToastUtils.showLong(i?.toast)
        } else {
            val builder = Router.newBuilder()
            builder.setPath(i?.url ?: "")
            builder.navigate(context)
        }
    }
}

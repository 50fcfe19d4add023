/*
 * Shows one public-course card for a Course23: bind fills the date, the time range, the lesson
 * names and the lesson number, and swaps between two containers depending on whether a start time
 * exists. Tapping the card or its start button runs playVideo, which reads the course stored by
 * the last bind. Type-1 courses play their video list through a media API found via ARouter; any
 * other type routes to the first video's path. Every lateinit view is assigned in onFinishInflate,
 * so bind must not run before it.
 */
package com.torletix.weparent.coursetimetable.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.analytics.SensorsTracker
import app.date.RelativeDateFormatter
import app.player.playlist.VideoConfig
import app.player.playlist.VideoItem2
import app.router.Router
import app.ui.refresh.ClickGuard
import app.widget.adapter.IBindDataCallback
import com.blankj.utilcode.util.TimeUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.torletix.exposed.mediaplay.IMediaApi
import com.torletix.weparent.coursetimetable.R
import com.torletix.weparent.coursetimetable.repository.entity.Course23
import java.util.Calendar

class PublicCourseItemView : FrameLayout, IBindDataCallback<Course23> {
    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateLayout(context)
    }


    /**
     * All of these are assigned in onFinishInflate; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var week: TextView
    lateinit var day: TextView
    lateinit var nameEn: TextView
    lateinit var nameCn: TextView
    lateinit var dayLeft: TextView
    lateinit var root: View
    lateinit var container: View
    lateinit var container_copy: View;

    fun inflateLayout(context: Context) {
        inflate(context, R.layout.coursetimetable_public_course_item_view, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        container = this.findViewById(R.id.container_public_class)
        container_copy = this.findViewById(R.id.container_public_class_copy)
        courseLesson=this.findViewById(R.id.coursetimetable_name_lesson)
        dayLeft = findViewById(R.id.coursetimetable_day_left)
        week = findViewById(R.id.coursetimetable_week)
        day = findViewById(R.id.coursetimetable_day)
        nameEn = findViewById(R.id.coursetimetable_name_en)
        nameCn = findViewById(R.id.coursetimetable_name_cn)
        root = findViewById(R.id.cv_public_course_item)
        // The card and the start button both call playVideo, and each tags its own view with
        // different analytics content.
        root.setOnClickListener {
            playVideo(it)
            SensorsTracker.instance.setViewTitleAndContent(it, "学习", "公开课课表card")
        }
        findViewById<View>(R.id.coursetimetable_button2).setOnClickListener {
            playVideo(it)
            SensorsTracker.instance.setViewTitleAndContent(it, "学习", "公开课课表_开始学习")

        }
    }

    /**
     * Written by bind and read by playVideo; it stays null until the first bind, and playVideo
     * returns early in that case.
     */
    var course: Course23? = null
    override fun bind(data: Course23) {
        course = data

        // Only the current lesson gets the card background; clearing it otherwise resets a
        // recycled view that showed a current lesson before.
        if (data.current_lesson) {
            this.container.setBackgroundResource(R.drawable.coursetimetable_shape_cardview)
        } else {
            this.container.setBackground(null)
        }

        val calender = Calendar.getInstance()
        // start_time is in seconds, so it is multiplied by 1000. When it is null, the calendar
        // keeps the current time.
        data.start_time?.let { calender.timeInMillis = it * 1000L }
        // "dd" gives the two-digit day of the month, for example 05.
        dayLeft.text = TimeUtils.millis2String(calender.timeInMillis, "dd").toString()
        week.text =
            RelativeDateFormatter.format(calender.timeInMillis)
        day.text = formatTimeRange(data)
        nameEn.text = data.lesson?.name_EN;
        nameCn.text = data.lesson?.name_CN;
        // A course with a start time uses container; a course without one hides container and
        // shows container_copy in its place.
        if (data.start_time != null) {
            this.container.visibility = View.VISIBLE
            this.container_copy.visibility = View.GONE
        } else {
            this.container.visibility = View.GONE
            this.container_copy.visibility = View.VISIBLE
        }
        this.courseLesson.text = "Lesson${data.lesson?.no}"
    }

    lateinit var courseLesson: TextView

    /**
     * Turns the second-based timestamps into milliseconds and joins the formatted start and end
     * with "~". The end shows only hours and minutes, without its date. Returns "" if either
     * timestamp is missing.
     */
    fun formatTimeRange(course: Course23): String {
        val startTimeStamp = course.start_time
        val endTimeStamp = course.end_time
        if (startTimeStamp == null || endTimeStamp == null) {
            return ""
        }
        return TimeUtils.millis2String(
            startTimeStamp * 1000,
            "MM月dd日 HH:mm"
        ) + "~" + TimeUtils.millis2String(
            endTimeStamp * 1000,
            "HH:mm"
        )
    }

    /**
     * Returns early on a repeated click or a missing course or video_type.
     */
    fun playVideo(it: View) {
        if (ClickGuard.isRepeatClick(it))
            return

        val videoType = course?.video_type ?: return
        when (videoType) {
            1 -> {
                val videos = course?.video
                if (videos != null) {
                    // A null or empty video list does nothing for type 1.
                    if (videos.isNotEmpty()) {
                        val list = videos.map {
                            VideoItem2(
                                path = it.play_path,
                                cover = it.icon,
                                duration = it.duration,
                                title = it.name
                            )
                        }
                        val videoConfig = VideoConfig(list)
                        // Looks up the media service by its ARouter path and casts it to
                        // IMediaApi, then plays the mapped list in this view's context.
                        val mediaPlay = ARouter.getInstance().build("/mediaplay/videoApi").navigation() as IMediaApi
                        mediaPlay.mediaPlayer.play(videoConfig, this.context)
                    }
                }
            }
            else -> {
                val builder = Router.newBuilder()
                // Falls back to an empty path when there are no videos or the first one has no
                // play_path.
                val play_path = course?.video?.getOrNull(0)?.play_path
                builder.setPath(play_path ?: "")
                builder.navigate(this.context)
            }
        }
    }
}

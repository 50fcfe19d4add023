/*
 * Shows one course-timetable row: it inflates its layout, fills it from a bound ListItem, and
 * turns taps into analytics tracking plus event-bus posts. Construction inflates the children
 * through init0. onFinishInflate then looks up those children and wires their click listeners.
 * onBindData fills the texts and decides which action buttons show. Listeners read the item stored
 * in data at click time, so event posts happen only once an item has been bound.
 */
package com.torletix.weparent.coursetimetable.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torletix.base.statistics.SensorUtil
import com.torletix.base.view.IBindDataCallback
import com.torletix.base.view.IEventBusInjector
import com.torletix.weparent.coursetimetable.R
import com.torletix.weparent.coursetimetable.repository.entity.ListItem

import java.util.Calendar

import org.json.JSONObject

/**
 * Implements IBindDataCallback so a caller can hand each ListItem in through onBindData, possibly
 * many times over the view's life.
 */
class CourseItemView : FrameLayout, IBindDataCallback<ListItem> {
  constructor(context: Context) : super(context) {
    init0()
  }

  /**
   * Passes defStyleAttr 0 to the three-argument constructor, so init0 runs exactly once on every
   * constructor path.
   */
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    init0()
  }

  /**
   * Last bound item, null until the first onBindData. Click handlers read it when tapped, not when
   * they are wired.
   */
  private var data: ListItem? = null
  private lateinit var dayLeft: TextView
  private lateinit var week: TextView
  private lateinit var day: TextView
  private lateinit var time: TextView
  private lateinit var nameEn: TextView
  private lateinit var classNo: TextView
  private lateinit var evaluate: ImageButton
  private lateinit var copy: ImageButton
  private lateinit var avatar: ImageView
  private lateinit var preview: ImageButton
  private lateinit var preview2: ImageButton
  private lateinit var playvideo: ImageButton
  private lateinit var playvideo2: ImageButton
  private lateinit var review: ImageButton
  private lateinit var review2: ImageButton
  /**
   * Holds the drawables preview and review had in the layout, captured in onFinishInflate.
   * onBindData restores them before deciding whether to swap in a disabled image.
   */
  private var previewImage: Drawable? = null
  private var reviewImage: Drawable? = null

  /**
   * Each event only wraps the bound item and is posted to the bus that IEventBusInjector finds for
   * this view.
   */
  class PreviewEvent(val data: ListItem)
  class PreviewResultEvent(val data: ListItem)
  class ReviewEvent(val data: ListItem)
  class ReviewResultEvent(val data: ListItem)
  class InvigilateEvent(val data: ListItem)
  class PlaybackEvent(val data: ListItem)
  class TeacherAvatarEvent(val data: ListItem)
  class EvaluateEvent(val data: ListItem)

  override fun onBindData(data: ListItem) {
    this.data = data

    val cal = Calendar.getInstance()
    /**
     * start_time is in seconds. toLong happens before the multiply, so the millisecond value is
     * computed as a Long; for example, 90 becomes 90000 ms.
     */
    cal.timeInMillis = data.start_time.toLong() * 1000

    dayLeft.text = cal.get(Calendar.DATE).toString()
    week.text = TimeUtils.getChineseWeek(cal.timeInMillis)
    /**
     * Calendar.MONTH is zero-based, hence the +1: MONTH 0 and DATE 5 give "1月5日".
     */
    day.text = "${cal[Calendar.MONTH] + 1}月${cal[Calendar.DATE]}日"
    time.text = TimeUtils.millis2String(cal.timeInMillis, "HH:mm")

    nameEn.text = "Lesson${data.lesson.no}-${data.lesson.name_EN}"
    classNo.text = data.class_no
    /**
     * Evaluate shows only when both report_type and report_id are nonzero. Otherwise it is
     * INVISIBLE, which keeps its space in the layout.
     */
    if (data.report_type != 0L && data.report_id != 0L) {
      evaluate.visibility = View.VISIBLE
    } else {
      evaluate.visibility = View.INVISIBLE
    }

    /**
     * Glide ties the load to this view, shows the placeholder until the avatar arrives, and crops
     * the image to a circle.
     */
    Glide.with(this)
      .load(data.teacher.avatar)
      .placeholder(R.drawable.coursetimetable_teacher_icon)
      .apply(RequestOptions.circleCropTransform())
      .into(avatar)

    // Reset all action buttons before applying the lesson's state
    playvideo2.setImageResource(R.drawable.coursetimetable_larget_playback_bt)
   playvideo2.visibility = View.INVISIBLE
    playvideo.visibility = View.INVISIBLE
    preview.visibility = View.INVISIBLE
    /**
     * A previous item may have left the disabled image here, so the captured original is put back
     * first.
     */
    preview.setImageDrawable(previewImage)
    preview2.visibility = View.INVISIBLE
    review.visibility = View.INVISIBLE
    review.setImageDrawable(reviewImage)
    review2.visibility = View.INVISIBLE

    /**
     * Status 2 shows the large playback button, with the disabled image when video is empty. Any
     * other status sets both play buttons to GONE, so they take no space.
     */
    if (data.status == 2L) {
      playvideo2.visibility = View.VISIBLE
      if (data.video.isNotEmpty()) {
        playvideo2.setImageResource(R.drawable.coursetimetable_larget_playback_bt)
      } else {
        playvideo2.setImageResource(R.drawable.coursetimetable_playback_disable)
      }
    } else {
      playvideo2.visibility = View.GONE
      playvideo.visibility = View.GONE
    }

    /**
     * Three cases. If is_prepare is not 1, preview shows the disabled image. If is_prepare is 1
     * and stu_prepare is 1, preview2 shows instead. Otherwise preview shows with its original
     * drawable.
     */
    if (data.is_prepare != 1L) {
      preview.setImageResource(R.drawable.coursetimetable_preview_disable)
      preview.visibility = View.VISIBLE
      preview2.visibility = View.INVISIBLE
    } else {
      if (data.stu_prepare == 1L) {
        preview.visibility = View.INVISIBLE
        preview2.visibility = View.VISIBLE
      } else {
        preview.visibility = View.VISIBLE
        preview2.visibility = View.INVISIBLE
      }
    }

    /**
     * Same three-way choice as preview, driven by is_review and stu_review.
     */
    if (data.is_review != 1L) {
      review.setImageResource(R.drawable.coursetimetable_larget_playback_disable)
      review.visibility = View.VISIBLE
      review2.visibility = View.INVISIBLE
    } else {
      if (data.stu_review == 1L) {
        review.visibility = View.INVISIBLE
        review2.visibility = View.VISIBLE
      } else {
        review.visibility = View.VISIBLE
        review2.visibility = View.INVISIBLE
      }
    }
  }

  /**
   * Inflates the row layout with this view as parent, so the children are attached to this
   * FrameLayout.
   */
  private fun init0() {
    View.inflate(context, R.layout.coursetimetable_item_view, this)
  }

  /**
   * All lateinit views are assigned here. Calling onBindData before this has run would throw on
   * the first field access.
   */
  override fun onFinishInflate() {
    super.onFinishInflate()
    dayLeft = findViewById(R.id.coursetimetable_day_left)
    week = findViewById(R.id.coursetimetable_week)
    day = findViewById(R.id.coursetimetable_day)
    time = findViewById(R.id.coursetimetable_time)
    nameEn = findViewById(R.id.coursetimetable_name_en)
    classNo = findViewById(R.id.coursetimetable_class_no)
    evaluate = findViewById(R.id.coursetimetable_email)
    // Tracking always runs, with empty names when nothing is bound. The event is posted only if
    // data is set and a bus is found.
    evaluate.setOnClickListener {
      SensorUtil.track("Courseassessment_click", JSONObject().also {
        it.put("name_cn", data?.lesson?.name_CN ?: "")
        it.put("name_en", data?.lesson?.name_EN ?: "")
      })
      data?.also {
        IEventBusInjector.findEventBus(this)?.post(EvaluateEvent(it))
      }
    }
    copy = findViewById(R.id.coursetimetable_copy)
    // Tracks the tap, puts class_no on the clipboard under the label "class_no", and shows a short
    // toast. This path does not check data for null.
    copy.setOnClickListener {

      SensorUtil.track("copyClassnumber_click", JSONObject().also {
        it.put("class_no", data?.class_no ?: "")
      })

      val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      val clipData = ClipData.newPlainText("class_no", data?.class_no)
      clipboardManager.setPrimaryClip(clipData)
      ToastUtils.showShort("班号复制成功")
    }
    avatar = findViewById(R.id.coursetimetable_avatar)
    avatar.setOnClickListener {
      data?.also {
        IEventBusInjector.findEventBus(this)?.post(TeacherAvatarEvent(it))
      }
    }
    preview = findViewById(R.id.coursetimetable_preview)
    // Read before any bind so it holds the layout's own drawable.
    previewImage = preview.drawable
    preview.setOnClickListener {
      SensorUtil.track("Pre_class_click", JSONObject().also {
        it.put("name_cn", data?.lesson?.name_CN ?: "")
        it.put("name_en", data?.lesson?.name_EN ?: "")
      })
      data?.also {
        IEventBusInjector.findEventBus(this)?.post(PreviewEvent(it))
      }
    }
    preview2 = findViewById(R.id.coursetimetable_preview2)
    preview2.setOnClickListener {
      SensorUtil.track("Pre_results_click", JSONObject().also {
        it.put("name_cn", data?.lesson?.name_CN ?: "")
        it.put("name_en", data?.lesson?.name_EN ?: "")
      })
      data?.also {
        IEventBusInjector.findEventBus(this)?.post(PreviewResultEvent(it))
      }
    }
    playvideo = findViewById(R.id.coursetimetable_playvideo)
    // Posts InvigilateEvent without any tracking call.
    playvideo.setOnClickListener {
      data?.also {
        IEventBusInjector.findEventBus(this)?.post(InvigilateEvent(it))
      }
    }
    playvideo2 = findViewById(R.id.coursetimetable_playvideo2)
    // Unlike the other buttons, tracking happens only when an item is bound.
    playvideo2.setOnClickListener {
      data?.also {
        SensorUtil.track("playback_click", JSONObject().also { json ->
          json.put("name_cn", data?.lesson?.name_CN ?: "")
          json.put("name_en", data?.lesson?.name_EN ?: "")
        })
        IEventBusInjector.findEventBus(this)?.post(PlaybackEvent(it))
      }
    }
    review = findViewById(R.id.coursetimetable_review)
    // Captured for the same reason as previewImage, so review can be restored on every bind.
    reviewImage = review.drawable
    review.setOnClickListener {
      SensorUtil.track("after_class_click", JSONObject().also {
        it.put("name_cn", data?.lesson?.name_CN ?: "")
        it.put("name_en", data?.lesson?.name_EN ?: "")
      })
      data?.also {
        IEventBusInjector.findEventBus(this)?.post(ReviewEvent(it))
      }
    }
    review2 = findViewById(R.id.coursetimetable_review2)
    review2.setOnClickListener {
      SensorUtil.track("Reviewresults_click", JSONObject().also {
        it.put("name_cn", data?.lesson?.name_CN ?: "")
        it.put("name_en", data?.lesson?.name_EN ?: "")
      })
      data?.also {
        IEventBusInjector.findEventBus(this)?.post(ReviewResultEvent(it))
      }
    }
  }

}

/*
 * Presents one course level as a tappable card with thumbnail, Chinese name and description,
 * reusing the same card layout as the grammar card. The constructors all delegate to the
 * four-argument form, which inflates that layout into this frame. onFinishInflate looks up the
 * children and attaches a click handler that routes to the course introduction using the level
 * saved by bind.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.Level
import com.bumptech.glide.Glide
import app.ui.refresh.ClickGuard
import app.widget.adapter.IBindDataCallback
import app.router.Router

class PublicCourseLevelView : FrameLayout, IBindDataCallback<Level> {
  private var imageView: AppCompatImageView? = null
  private var titleView: TextView? = null
  private var descView: TextView? = null
  private var container: ConstraintLayout? = null
  /**
   * Filled only by bind, so bind must precede any tap on the card.
   */
  private lateinit var level: Level

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
    context,
    attrs,
    defStyleAttr,
    0
  )

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
  ) : super(
      context,
      attrs,
      defStyleAttr,
      defStyleRes
  ) {
    inflate(context, R.layout.view_public_course_other, this)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    if (isInEditMode) return
    imageView = findViewById(R.id.view_public_course_other_container_img1)
    titleView = findViewById(R.id.view_public_course_other_title)
    descView = findViewById(R.id.view_public_course_other_des)
    container = findViewById(R.id.view_public_course_other_container)
    container?.setOnClickListener {
      // Taps that ClickGuard flags as repeats are dropped before any route is built.
      if (ClickGuard.isRepeatClick(it)) return@setOnClickListener

      val builder = Router.newBuilder()
      builder.setPath("openCourseIntroduction?courseId=${level.id}&courseNo=${level.no}")
      builder.navigate(
        it.context
      )
    }
  }

  override fun bind(data: Level) {
    level = data

    // Glide shows the placeholder shape until the thumbnail loads; the let skips loading when the
    // image view was never found.
    imageView?.let {
      Glide.with(context).load(data.thumb)
        .placeholder(R.drawable.shape_place_holder)
        .into(it)
    }

    titleView?.text = data.name_CN
    descView?.text = data.description
  }
}

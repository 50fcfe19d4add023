/*
 * Renders one public class as a list item with Chinese and English names, a student count and a
 * rounded cover, and opens its course introduction on tap. The constructors inflate the item
 * layout, onFinishInflate binds the children and the click handler, and bindWithPosition stores
 * the item and its adapter position for that handler to use.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.PublicClass
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.ui.refresh.ClickGuard
import app.widget.adapter.IBindDataCallbackV0
import app.analytics.SensorsTracker
import app.router.Router

/**
 * 课程单元
 */
class PublicCourseView : FrameLayout, IBindDataCallbackV0<PublicClass> {
  private lateinit var nameCN: TextView
  private lateinit var nameEN: TextView
  private lateinit var visitNum: TextView
  private lateinit var cover: ImageView
  private lateinit var container: View
  private var publicClass: PublicClass? = null
  private var position=0

  constructor(context: Context) : super(context) {
    inflateLayout()
  }

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    inflateLayout()
  }

  fun inflateLayout() {
    inflate(context, R.layout.mainpage_public_course_item0, this)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    nameCN = findViewById(R.id.name_cn)
    nameEN = findViewById(R.id.name_en)
    visitNum = findViewById(R.id.mainpage_visit_number)
    cover = findViewById(R.id.cover)
    container = findViewById(R.id.item_container)
    // The tap is reported to SensorsTracker with the position as text before the repeat check, so
    // even dropped repeat taps are recorded; position 4 is sent as "4".
    container.setOnClickListener {
      SensorsTracker.setViewPropertiesWithMap(it, "", "" + position)
      if (ClickGuard.isRepeatClick(it)) return@setOnClickListener
      val builder = Router.newBuilder()
      // Before any bind publicClass is null, and the string template then writes null for both
      // query values.
      builder.setPath("openCourseIntroduction?courseId=${publicClass?.id}&courseNo=${publicClass?.no}")
      builder.navigate(context)
    }
  }

  override fun bindWithPosition(data: PublicClass, adapterPosition: Int) {
    position=adapterPosition
    publicClass = data
    nameCN.text = data.name_CN
    nameEN.text = data.name_EN
    var numberExp = data.student_numbers
    visitNum.text = "$numberExp"
    // RoundedCorners takes its radius in pixels, so the corner size here does not scale with
    // screen density.
    Glide.with(this).load(data.thumb)
      .placeholder(R.drawable.shape_place_holder_banner)
      .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
      .into(cover)
  }
}

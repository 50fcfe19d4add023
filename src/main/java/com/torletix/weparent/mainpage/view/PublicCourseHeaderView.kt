/*
 * Header row that inflates a fixed title layout into itself; the plain and the attribute
 * constructors each inflate it exactly once, and bind ignores its value, so the header never
 * changes with data.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.torletix.weparent.mainpage.R
import app.widget.adapter.IBindDataCallback

class PublicCourseHeaderView : FrameLayout, IBindDataCallback<Int> {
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
    inflate(context, R.layout.mainpage_public_course_title, this)
  }

  override fun bind(data: Int) {

  }
}

/*
 * Makes the crop viewport follow the image: after each layout pass it copies the image child's
 * edges into a reused RectF and hands that rectangle to the crop view with a ratio argument of 1f.
 */
package com.torletix.weparent.mainpage.widget

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.torletix.weparent.mainpage.R

class ClipRectView : FrameLayout {
  lateinit var image: ImageView
  lateinit var clipViewPort: CropImageView
  private val clipRect: RectF = RectF()

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun onFinishInflate() {
    super.onFinishInflate()
    // Editor previews skip the lookups, so the lateinit fields stay unassigned there.
    if (isInEditMode) {
      return
    }
    image = findViewById(R.id.photo_clip_view)
    clipViewPort = findViewById(R.id.crop_image_view)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // The same edit-mode guard is needed here: reading the unassigned lateinit image would throw.
    if (isInEditMode) {
      return
    }
    // The indexed assignment calls RectF.set(left, top, right, bottom) with the image's current
    // edges, so the rectangle is recomputed on every layout.
    clipRect[image.left.toFloat(), image.top.toFloat(), image.right.toFloat()] =
      image.bottom.toFloat()
    clipViewPort.setRatioCropRect(clipRect, 1f)
  }
}

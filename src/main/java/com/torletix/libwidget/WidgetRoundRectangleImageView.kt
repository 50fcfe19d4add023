/*
 * ImageView that clips its drawing to a rectangle with rounded corners, each corner having its own
 * radius in pixels. The radii are read once from XML attributes in init: a non-zero
 * "widget_radius" sets all four corners, otherwise each corner attribute is read separately.
 * onDraw rebuilds the clip path from these radii on every draw, but only when the view is larger
 * than the corners need. Otherwise the image is drawn unclipped.
 */
package com.torletix.libwidget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.max

class WidgetRoundRectangleImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Used as the attribute fallback in init, where it is still 0, so missing attributes give
     * square corners.
     */
    var defaultRadius = 0
    private var radius = 0
    var leftTopRadius = 0
    var rightTopRadius = 0
    var rightBottomRadius = 0
    var leftBottomRadius = 0
    /**
     * Reused on every draw to avoid allocating a new Path.
     */
    val clipPath = Path()

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.WidgetRoundRectangleImageView)

        // getDimensionPixelOffset turns the dimension into whole pixels by truncating it.
        val radius =
                array.getDimensionPixelOffset(
                        R.styleable.WidgetRoundRectangleImageView_widget_radius,
                        defaultRadius
                )
        setRadius(radius)

        // A uniform radius overrides every per-corner attribute; the per-corner values are read
        // only when it is 0.
        if (radius != 0) {

            leftTopRadius = radius
            rightTopRadius = radius
            rightBottomRadius = radius
            leftBottomRadius = radius
        } else {
            leftTopRadius = array.getDimensionPixelOffset(
                    R.styleable.WidgetRoundRectangleImageView_widget_left_top_radius,
                    defaultRadius
            )
            rightTopRadius = array.getDimensionPixelOffset(
                    R.styleable.WidgetRoundRectangleImageView_widget_right_top_radius,
                    defaultRadius
            )
            rightBottomRadius = array.getDimensionPixelOffset(
                    R.styleable.WidgetRoundRectangleImageView_widget_right_bottom_radius,
                    defaultRadius
            )
            leftBottomRadius = array.getDimensionPixelOffset(
                    R.styleable.WidgetRoundRectangleImageView_widget_left_bottom_radius,
                    defaultRadius
            )
        }

        array.recycle()
    }

    private fun setRadius(radius: Int) {
        leftTopRadius = radius
        rightTopRadius = radius
        rightBottomRadius = radius
        leftBottomRadius = radius
        this.radius = radius
    }


    override fun onDraw(canvas: Canvas?) {
        // Example: left top 20, left bottom 10, right top 30, right bottom 5 gives widthSum
        // 20+30=50 and heightSum max(20,30)+max(10,5)=40. A view 50 wide then fails the strict >
        // check and is drawn without clipping.
        val widthSum = max(leftTopRadius, leftBottomRadius) + max(rightTopRadius, rightBottomRadius)
        val heightSum = max(leftTopRadius, rightTopRadius) + max(leftBottomRadius, rightBottomRadius)

        if (width > widthSum && height > heightSum) {
            // Without reset, each draw would append another outline to the path.
            clipPath.reset()

            // The outline runs clockwise from the top edge. Each corner is a quadratic curve whose
            // control point is the view's real corner, giving a rounded shape close to a circular
            // arc.
            clipPath.moveTo(leftTopRadius.toFloat(), 0f)
            clipPath.lineTo((measuredWidth - rightTopRadius).toFloat(), 0f)
            clipPath.quadTo(
                    measuredWidth.toFloat(),
                    0f,
                    measuredWidth.toFloat(),
                    rightTopRadius.toFloat()
            )


            clipPath.lineTo(measuredWidth.toFloat(), (measuredHeight - rightBottomRadius).toFloat())
            clipPath.quadTo(
                    measuredWidth.toFloat(),
                    measuredHeight.toFloat(),
                    (measuredWidth - rightBottomRadius).toFloat(),
                    measuredHeight.toFloat()
            )

            clipPath.lineTo(leftBottomRadius.toFloat(), measuredHeight.toFloat())
            clipPath.quadTo(
                    0f,
                    measuredHeight.toFloat(),
                    0f,
                    (measuredHeight - leftBottomRadius).toFloat()
            )

            clipPath.lineTo(0f, leftTopRadius.toFloat())
            clipPath.quadTo(0f, 0f, leftTopRadius.toFloat(), 0f)

            // The clip is set before super.onDraw so the image is drawn inside the rounded
            // outline.
            canvas?.clipPath(clipPath)
        }
        super.onDraw(canvas)
    }
}

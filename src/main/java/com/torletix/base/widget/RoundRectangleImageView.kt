/*
 * An ImageView that clips its drawing to a rectangle with separately sized rounded corners. The
 * constructor reads either a single radius or four per-corner radii from XML attributes. The
 * public radius setter overwrites all four corners at once. Each draw builds a path from the
 * current corner values and clips the canvas with it before the image is drawn.
 */
package com.torletix.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.torletix.base.R

class RoundRectangleImageView : AppCompatImageView {


    /**
     * Assigning this copies the value into all four corner radii, in pixels.
     */
    var radius = 0
    set(value) {
        leftTopRadius = value
        rightTopRadius = value
        rightBottomRadius = value
        leftBottomRadius = value
        field = value
    }

    private var leftTopRadius: Int = 0

    private var rightTopRadius: Int = 0

    private var rightBottomRadius: Int = 0

    private var leftBottomRadius: Int = 0

    private val path: Path = Path()
    private val defaultRadius = 0


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        context?.run {

            val typedArray = obtainStyledAttributes(attrs, R.styleable.RoundRectangleImageView)

            // This assignment runs the setter, so all four corners already equal radius here.
            radius = typedArray.getDimensionPixelOffset(
                R.styleable.RoundRectangleImageView_radius, defaultRadius
            )

            // A non-zero uniform radius wins over any per-corner attributes. When it is 0, each
            // corner is read on its own, and a missing attribute gives 0.
            if (radius != 0) {
                leftTopRadius = radius
                rightTopRadius = radius
                rightBottomRadius = radius
                leftBottomRadius = radius
            } else {
                leftTopRadius = typedArray.getDimensionPixelOffset(
                    R.styleable.RoundRectangleImageView_left_top_radius, defaultRadius
                )
                rightTopRadius = typedArray.getDimensionPixelOffset(
                    R.styleable.RoundRectangleImageView_right_top_radius, defaultRadius
                )
                rightBottomRadius = typedArray.getDimensionPixelOffset(
                    R.styleable.RoundRectangleImageView_right_bottom_radius, defaultRadius
                )
                leftBottomRadius = typedArray.getDimensionPixelOffset(
                    R.styleable.RoundRectangleImageView_left_bottom_radius, defaultRadius
                )
            }
            // Recycling returns the attribute array to the system and must come after every read.
            typedArray.recycle()
        } ?: run {
            radius = 0
            leftTopRadius = 0
            rightTopRadius = 0
            rightBottomRadius = 0
            leftBottomRadius = 0
        }
    }

    /**
     * For left corners 20 and 10 and right corners 5 and 15, maxLeft is 20 and maxRight is 15. The
     * view must then be wider than 35 px, and taller by the same rule, before any clipping
     * happens.
     */
    override fun onDraw(canvas: Canvas?) {
        val maxLeft = leftTopRadius.coerceAtLeast(leftBottomRadius)
        val maxRight = rightTopRadius.coerceAtLeast(rightBottomRadius)
        //裁剪区域(画布坐标系)的最小宽度
        val minWidth = maxLeft + maxRight
        val maxTop = leftTopRadius.coerceAtLeast(rightTopRadius)
        val maxBottom = leftBottomRadius.coerceAtLeast(rightBottomRadius)
        //裁剪区域(画布坐标系)的最小高度
        val minHeight = maxTop + maxBottom
        // If either side is too small for the corners, the path is skipped and the image is drawn
        // unclipped.
        if (width > minWidth && height > minHeight) {
            path.reset()
            // The path runs clockwise from the end of the top-left corner. Each corner is a
            // quadratic curve whose control point is the corner of the view itself.
            path.moveTo(leftTopRadius.toFloat(), 0f)
            path.lineTo((measuredWidth - rightTopRadius).toFloat(), 0f)
            path.quadTo(
                measuredWidth.toFloat(), 0f, measuredWidth.toFloat(), rightTopRadius.toFloat()
            )
            path.lineTo(
                measuredWidth.toFloat(), (measuredHeight - rightBottomRadius).toFloat()
            )
            path.quadTo(
                measuredWidth.toFloat(), measuredHeight.toFloat(),
                (measuredWidth - rightBottomRadius).toFloat(), measuredHeight.toFloat()
            )
            path.lineTo(leftBottomRadius.toFloat(), measuredHeight.toFloat())
            path.quadTo(
                0f, measuredHeight.toFloat(), 0f, (measuredHeight - leftBottomRadius).toFloat()
            )
            path.lineTo(0f, leftTopRadius.toFloat())
            path.quadTo(0f, 0f, leftTopRadius.toFloat(), 0f)
            // Clipping before super.onDraw limits the image drawing to the rounded shape.
            canvas?.clipPath(path)
        }
        super.onDraw(canvas)
    }


}

/*
 * Draws three sine waves across the middle of the canvas on each frame that RenderView asks for,
 * shifting their phase with the frame value so they appear to travel. drawBackground fills a plain
 * colour, and drawFrame strokes the waves with one reused Path and Paint.
 */
package com.torletix.weparent.drawablebooks.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.annotation.ColorInt
import kotlin.math.PI
import kotlin.math.sin

/**
 * Moving sine lines drawn on RenderView's thread while recording (resume() starts, pause() stops).
 */
class WaveLineView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RenderView(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
    }
    private val path = Path()

    @ColorInt
    private var backgroundColor = Color.WHITE

    fun setLineColor(@ColorInt color: Int) {
        paint.color = color
    }

    override fun drawBackground(canvas: Canvas) {
        canvas.drawColor(backgroundColor)
    }

    override fun drawFrame(canvas: Canvas, frame: Long) {
        val width = canvas.width.toFloat()
        val height = canvas.height.toFloat()
        if (width <= 0f || height <= 0f) return
        val centerY = height / 2f
        // One full cycle of phase for every 1000 of frame.
        val phase = frame / 1000.0 * 2 * PI
        // three lines of falling amplitude, the fainter ones trailing the first
        for (line in 0 until 3) {
            // For a 300 px tall canvas the amplitudes are 100, 50 and 33 px, and the alphas are
            // 255, 127 and 85.
            val amplitude = height / 3f / (line + 1)
            paint.alpha = 255 / (line + 1)
            path.reset()
            var x = 0f
            while (x <= width) {
                // the wave fades out towards both ends
                val edge = sin(PI * x / width)
                // Two whole waves span the width, and each next line lags by 0.6 radians.
                val y = centerY + (amplitude * edge * sin(2 * PI * 2 * x / width - phase - line * 0.6)).toFloat()
                if (x == 0f) path.moveTo(x, y) else path.lineTo(x, y)
                x += 4f
            }
            canvas.drawPath(path, paint)
        }
    }
}

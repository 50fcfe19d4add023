package app.kit.lib.core.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import com.blankj.utilcode.util.SizeUtils

/**
 * Paints shared by the app's drawing views.
 */
object PaintProvider {

    /**
     * An anti-aliased white stroke, 1dp wide.
     */
    @JvmStatic
    fun createPaint(context: Context): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.color = Color.WHITE
        paint.strokeWidth = SizeUtils.dp2px(1f).toFloat()
        return paint
    }
}

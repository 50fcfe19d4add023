/*
 * Wraps a drawable with DrawableCompat and applies a tint color; callers must use the returned
 * wrapper rather than the original drawable.
 */
package h.graphics.tint

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

object DrawableTints {
    @JvmStatic
    fun wrapAndTint(drawable: Drawable, @ColorInt color: Int): Drawable {
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, color)
        return wrappedDrawable
    }
}

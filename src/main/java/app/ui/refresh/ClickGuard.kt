/*
 * Flags repeat clicks by keeping each view's last accepted click time in a view tag, so a view's
 * first click is never a repeat; the one-argument form uses a 1000 ms window.
 */
package app.ui.refresh

import android.view.View
import androidx.annotation.IntRange
import androidx.annotation.NonNull
import com.torletix.libwidget.R

object ClickGuard {

    fun isRepeatClick(target: View): Boolean {
        return isRepeatClick(target, 1000L)
    }

    fun isRepeatClick(@NonNull target: View, @IntRange(from = 0L) duration: Long): Boolean {
        val now = System.currentTimeMillis()
        val lastTime = target.getTag(R.id.widget_last_click_time) as Long? ?: run {
            target.setTag(R.id.widget_last_click_time, now)
            return false
        }
        // A rejected click leaves the stored time unchanged: with clicks at 0, 400 and 1100 ms and
        // a window of 1000, only the click at 400 repeats.
        val repeat = now - lastTime < duration
        if (!repeat) {
            target.setTag(R.id.widget_last_click_time, now)
        }
        return repeat
    }

}

/*
 * Smooth scroller that always brings the target view's start edge to the parent's start edge.
 */
package app.scroll

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        // snapPreference is ignored. A view starting at 300 with a box start of 0 gets a dt of
        // -300.
        return boxStart - viewStart
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
        return super.calculateSpeedPerPixel(displayMetrics)
    }
}

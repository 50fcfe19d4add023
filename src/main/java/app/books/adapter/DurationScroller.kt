/*
 * Scroller that replaces any duration a caller gives with its own, which is 1500 ms unless
 * setDuration changes it.
 */
package app.books.adapter

import android.content.Context
import android.widget.Scroller

class DurationScroller(context: Context?) : Scroller(context) {

    private var duration = 1500
    fun setDuration(duration:Int){
        this.duration = duration
    }

    /**
     * Both overloads pass the field, so a request for 250 ms still scrolls for the stored
     * duration.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, duration)
    }
}

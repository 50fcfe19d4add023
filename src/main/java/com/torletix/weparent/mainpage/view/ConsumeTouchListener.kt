/*
 * Returning true marks each event as handled, so the view keeps the whole gesture.
 */
package com.torletix.weparent.mainpage.view

import android.view.MotionEvent
import android.view.View

// Swallows every touch event.
class ConsumeTouchListener : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}

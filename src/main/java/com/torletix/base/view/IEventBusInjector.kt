/*
 * Lets a view container receive an EventBus and hand it out again. findEventBus lets any view find
 * the bus held by its nearest such ancestor by walking up the parent chain.
 */
package com.torletix.base.view

import android.os.SystemClock
import android.view.View
import android.view.ViewParent
import com.blankj.utilcode.util.LogUtils
import org.greenrobot.eventbus.EventBus

interface IEventBusInjector {

    fun injectEventBus(eventBus: EventBus)

    fun fetchEventBus(): EventBus?

    companion object {
        fun findEventBus(view: View): EventBus? {
            val getEventBusStart = SystemClock.elapsedRealtime()
            var eventBus: EventBus? = null
            var target: ViewParent? = view.parent
            while (target != null && target != view) {
                // The walk stops at the activity's content frame without checking that frame, so
                // the search stays inside the activity's own layout; in that case the result is
                // null.
                if ((target as? View)?.id == android.R.id.content) break
                if (target is IEventBusInjector) {
                    // The first injector found wins, even if its fetchEventBus returns null, and
                    // the walk stops there.
                    eventBus = target.fetchEventBus()
                    break
                }
                target = (target as ViewParent).parent
            }
            // Logs the time the walk took, in milliseconds of elapsed realtime.
            LogUtils.d("IEventBusInjector.FindEventBus cost time -> ${SystemClock.elapsedRealtime() - getEventBusStart}")
            return eventBus
        }
    }

}

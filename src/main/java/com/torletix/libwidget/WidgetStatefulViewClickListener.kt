/*
 * Forwards a retry click as callback(true) unless ClickGuard reports a repeat click, and records
 * every click, repeated or not, with the analytics helper.
 */
package com.torletix.libwidget

import android.view.View
import app.ui.refresh.ClickGuard
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class WidgetStatefulViewClickListener(val callback: ((canReload: Boolean) -> Unit)) :
    View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        if (!ClickGuard.isRepeatClick(view)) {
            callback(true)
        }
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

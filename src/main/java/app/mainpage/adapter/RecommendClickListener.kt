/*
 * Shared click handler that opens the recommended-course route unless ClickGuard reports a repeat
 * click; both paths report the click to analytics.
 */
package app.mainpage.adapter

import android.view.View
import app.ui.refresh.ClickGuard
import app.router.Router
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

object RecommendClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        // Repeat taps skip navigation entirely.
        if (ClickGuard.isRepeatClick(view)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return
        }

        Router.newBuilder().apply {
            setPath("recommendedCourse")
            navigate(view.context)
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

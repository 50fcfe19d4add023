/*
 * Click listener that dismisses the given dialog and reports the click to Sensors Data analytics
 * around the dismissal.
 */
package login.presenter

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.analytics.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class DismissDialogListener(private val dialog: AlertDialog) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The element content is set before the dismissal so that the tracked click carries it.
        SensorsTracker.setElementContent(v, "")
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}

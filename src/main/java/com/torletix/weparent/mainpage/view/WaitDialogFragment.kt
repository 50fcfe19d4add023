/*
 * A dialog fragment that shows a waiting layout through a private Dialog subclass on a transparent
 * window. onCreateDialog supplies that dialog with the module's dialog theme, and the dialog sets
 * its own content when created. The lifecycle and visibility overrides report to the Sensors Data
 * auto-track helper after calling super, as other fragments here do. The class is open so
 * subclasses can reuse this waiting dialog.
 */
package com.torletix.weparent.mainpage.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.torletix.weparent.mainpage.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

open class WaitDialogFragment : DialogFragment() {


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built here instead of through onCreateView, so its layout comes from
        // LoadingDialog rather than from a fragment view.
        val dialog = LoadingDialog(requireContext(), R.style.MainPageBDAlertDialog)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }


    /**
     * Sets its content in onCreate, which Dialog calls the first time it is shown.
     */
    private class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A transparent window background leaves only the layout's own drawing visible instead
            // of the theme's window frame.
            this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(R.layout.mainpage_dialog_wait)
            val textView: TextView = findViewById(R.id.textView8)

        }
    }
}

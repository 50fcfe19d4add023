/*
 * A fragment with no view of its own that tells a host when it is created and passes every
 * activity result to a listener. It also forwards lifecycle events to Sensors Data tracking.
 */
package com.torletix.repository.select

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import app.upload.selector.FragmentCallback
import app.upload.selector.OnActivityResultListener

import kotlin.random.Random

class InvisibleFragment constructor() : Fragment() {

    /**
     * Drawn from 0 until 0xffff, so it stays within the 16 bits a fragment request code may use.
     */
    val requestCode = Random.nextInt(0xffff)
    var host: FragmentCallback? = null
    var resultListener: OnActivityResultListener? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results pass through unfiltered, even when the code differs from this fragment's own
        // requestCode, so the listener has to check it.
        this.resultListener?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is retained, so host and resultListener, which are never saved, survive
        // configuration changes.
        retainInstance = true
        // host has to be set before the fragment is added, or onFragmentReady is never called.
        this.host?.onFragmentReady(this)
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
}

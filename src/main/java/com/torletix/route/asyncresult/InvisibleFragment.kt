/*
 * A fragment with no view of its own that opens one screen for a result and reports the outcome
 * through a ResultCallback. The caller runs prepare before adding the fragment, and onCreate then
 * starts either the postcard's destination or the given intent with this instance's random request
 * code. When the result arrives, the fragment removes itself and wraps the outcome in an
 * ActivityResult, reporting a mismatched code as cancelled. The remaining overrides only forward
 * lifecycle events to Sensors Data.
 */
package com.torletix.route.asyncresult

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import app.route.result.ActivityResult
import app.route.result.ResultCallback

import kotlin.random.Random

public class InvisibleFragment : Fragment() {

    /**
     * Drawn once per instance from 0 until 0xffff, so it stays within the 16 bits fragments may
     * use.
     */
    private val requestCode = createRequestCode()
    var intent: Intent? = null
    var postcard: Postcard? = null
    var callback: ResultCallback? = null

    fun prepare(
        intent: Intent?,
        postcard: Postcard?,
        callback: ResultCallback
    ) {
        this.intent = intent
        this.postcard = postcard
        this.callback = callback
    }

    private fun createRequestCode(): Int {
        return Random.nextInt(0xffff)
    }

    /**
     * commitAllowingStateLoss lets the removal go through even after the activity has saved its
     * state, where commit would throw.
     */
    fun removeSelf() {
        val activity = requireActivity()
        val fm = activity.supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction.remove(this)
        transaction.commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The fragment is removed before the callback runs, whatever code came back.
        removeSelf()
        if (requestCode == this.requestCode) {
            callback!!.onResult(ActivityResult(resultCode, data))
        } else {
            callback!!.onResult(ActivityResult(Activity.RESULT_CANCELED))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        // A non-null state means the system restored this fragment, and the fields set by prepare
        // are then empty, so it removes itself instead of starting anything.
        if (savedInstanceState != null) {
            removeSelf()
            return
        }

        // A postcard wins over an intent; the intent is used only when no postcard was given.
        // The screen is started from this fragment, so its result comes back to onActivityResult here.
        postcard?.also {
            // completion resolves the route and fills in destination, which the next line reads.
            LogisticsCenter.completion(it)
            startActivityForResult(Intent(requireActivity(), it.destination).putExtras(it.extras), requestCode)
            return
        }
        intent?.also {
            startActivityForResult(it, requestCode)
            return
        }

        // Reached only when both postcard and intent are null.
        throw RuntimeException("没有传入 intent 或者 postCard 中的任何一个，无法打开下一个页面")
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

/*
 * Base fragment that logs each lifecycle callback under the tag fragmentLifecycle, but only when
 * isInDebug() is true. It also forwards view creation, resume, hidden-state changes and visibility
 * hints to the analytics auto-track helper. Each override calls super first, so the log and the
 * tracking run after the framework has done its own work for that step. Each log line carries the
 * simple class name and the instance hash code, which tells apart two live instances of the same
 * fragment class.
 */
package com.torletix.base.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.torletix.base.util.isInDebug
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class BaseFragment : Fragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (isInDebug()) Log.d("fragmentLifecycle", "${javaClass.simpleName} obj:${this.hashCode()} -> onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isInDebug()) Log.d("fragmentLifecycle", "${javaClass.simpleName} obj:${this.hashCode()} -> onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (isInDebug()) Log.d(
            "fragmentLifecycle",
            "${javaClass.simpleName} obj:${this.hashCode()} -> onCreateView"
        )

        // Because this class uses the no-argument Fragment constructor, the superclass returns
        // null here, so subclasses must override this method to show any view.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isInDebug()) Log.d(
            "fragmentLifecycle",
            "${javaClass.simpleName} obj:${this.hashCode()} -> onViewCreated"
        )
        // The helper gets the same view and saved state that the framework passed in, after super
        // and the debug log have run.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (isInDebug()) Log.d(
            "fragmentLifecycle",
            "${javaClass.simpleName} obj:${this.hashCode()} -> onActivityCreated"
        )
    }

    override fun onStart() {
        super.onStart()
        if (isInDebug()) Log.d(
            "fragmentLifecycle",
            "${javaClass.simpleName} obj:${this.hashCode()} -> onStart"
        )
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        if (isInDebug()) Log.d(
            "fragmentLifecycle",
            "${javaClass.simpleName} obj:${this.hashCode()} -> onResume"
        )
        // Resume tracking runs after super.onResume, so the fragment is already in the resumed
        // state when the helper sees it.
        SensorsDataAutoTrackHelper.trackFragmentResume(this)

    }

    override fun onPause() {
        super.onPause()
        if (isInDebug()) Log.d(
            "fragmentLifecycle",
            "${javaClass.simpleName} obj:${this.hashCode()} -> onPause"
        )
    }

    override fun onStop() {
        super.onStop()
        if (isInDebug()) Log.d(
            "fragmentLifecycle",
            "${javaClass.simpleName} obj:${this.hashCode()} -> onStop"
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isInDebug()) Log.d(
            "fragmentLifecycle",
            "${javaClass.simpleName} obj:${this.hashCode()} -> onDestroyView"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isInDebug()) Log.d(
            "fragmentLifecycle",
            "${javaClass.simpleName} obj:${this.hashCode()} -> onDestroy"
        )
    }

    override fun onDetach() {
        super.onDetach()
        if (isInDebug()) Log.d(
            "fragmentLifecycle",
            "${javaClass.simpleName} obj:${this.hashCode()} -> onDetach"
        )
    }

    /**
     * Show and hide transactions do not by themselves run onPause or onResume, so the tracker
     * learns of those changes only here, and no debug log is written for them.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Unlike the lifecycle callbacks, this path writes no debug log; it only updates the
        // tracker.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}

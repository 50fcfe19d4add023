/*
 * A dialog that back and outside taps can't dismiss. Its close image finishes the host activity
 * and, once bindArgs has supplied arguments, sends one getBehaviors request through the shared
 * ReachRepository. Lifecycle and click events are reported to SensorsDataAutoTrackHelper.
 */
package com.torletix.weparent.moudlereach.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.reach.repository.ReachRepository
import app.ui.refresh.ClickGuard
import com.torletix.weparent.moudlereach.R
import com.torletix.weparent.moudlereach.repository.entity.ArgsInfo
import com.torletix.weparent.moudlereach.repository.entity.ClassVideoDetailBean

/**
 * bindArgs must run before the close image is tapped for the request to be sent: if argsInfo or
 * detailBean is still null, the click only finishes the host activity.
 */
class SeeYouDialog : DialogFragment() {
    private var argsInfo: ArgsInfo? = null
    private var detailBean: ClassVideoDetailBean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.reach_seeyou_dialog, viewGroup, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The close image is the only way out of this dialog.
        isCancelable = false
        // ClickGuard drops repeated taps, but the tracking call after it runs for every tap.
        view.findViewById<ImageView>(R.id.reach_imageview10).setOnClickListener { v ->
            if (!ClickGuard.isRepeatClick(v)) {
                // The activity is finished before the request is built; the request uses only the
                // stored arguments and the repository singleton.
                requireActivity().finish()
                val args = argsInfo
                val bean = detailBean
                if (args != null && bean != null) {
                    val repository: ReachRepository = ReachRepository.SingletonHolder.getInstance()
                    // Null schedule and lesson ids are sent as empty strings and a null type as 0;
                    // the fourth argument is always 0.
                    val scheduleId: String = args.scheduleId ?: ""
                    val lessonId: String = args.lessonId ?: ""
                    // subscribe() with no callbacks starts the request and ignores its result.
                    repository.getBehaviors(
                        scheduleId, lessonId, bean.question_id, 0,
                        args.type ?: 0, bean.base_type
                    ).subscribe()
                }
            }
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.onFragmentViewCreated(
            this,
            view,
            bundle
        )
    }

    /**
     * Stores both values for the next close tap; a second call replaces them.
     */
    fun bindArgs(argsInfo: ArgsInfo, detailBean: ClassVideoDetailBean) {
        this.argsInfo = argsInfo
        this.detailBean = detailBean
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(z: Boolean) {
        super.onHiddenChanged(z)
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackOnHiddenChanged(
            this,
            z
        )
    }

    override fun onResume() {
        super.onResume()
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(z: Boolean) {
        super.setUserVisibleHint(z)
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(
            this,
            z
        )
    }
}

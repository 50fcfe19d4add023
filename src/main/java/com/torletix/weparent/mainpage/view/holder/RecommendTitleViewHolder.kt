/*
 * Shows a title string and turns taps on a touch area into a ShowAllClickEvent, posted on the
 * event bus found from the item view.
 */
package com.torletix.weparent.mainpage.view.holder

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torletix.base.adapter.holder.AbstractViewHolder
import com.torletix.base.view.IEventBusInjector
import com.torletix.weparent.mainpage.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class RecommendTitleViewHolder(itemView: View, viewType: Int) :
    AbstractViewHolder<View, String>(itemView, viewType) {
    private val title: TextView
    private val touchView: ConstraintLayout

    init {
        title = itemView.findViewById(R.id.home_container1_title_txt)
        touchView = itemView.findViewById(R.id.home_container_touch_view)
        // When findEventBus returns null the post is skipped, but the click is still reported to
        // the Sensors tracking helper.
        touchView.setOnClickListener { v -> IEventBusInjector.findEventBus(itemView)?.post(ShowAllClickEvent());SensorsDataAutoTrackHelper.trackViewOnClick((v)) }
    }

    override fun onBind(data: String, position: Int) {
        title.text = data
    }


    /**
     * Carries no data; only its type identifies it.
     */
    class ShowAllClickEvent
}

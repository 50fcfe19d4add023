/*
 * Shows one book cell: a cover loaded with Glide and vip, listen and record badges. bindData keeps
 * the book and its position in fields. The click listener, set once in init, reads those fields,
 * so after recycling it reports the most recent bind. Each tap sends an analytics event and then
 * posts MainAdapterItemClickedEvent on the EventBus.
 */
package com.torletix.weparent.drawablebooks.view

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torletix.base.statistics.SensorUtil
import com.torletix.weparent.drawablebooks.R
import com.torletix.weparent.drawablebooks.repository.entity.BookList
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class ViewItemHolder(itemView: View, private val eventBus: EventBus) : RecyclerView.ViewHolder(itemView) {
    private val cover: ImageView = itemView.findViewById(R.id.drawablebooks_view_item_cover)
    private val vip: ImageView = itemView.findViewById(R.id.drawablebooks_view_item_vip)
    private val record: ImageView = itemView.findViewById(R.id.drawablebooks_view_item_record)
    private val listen: ImageView = itemView.findViewById(R.id.drawablebooks_view_item_listen)
    private var holderData: BookList? = null
    /**
     * The adapter position from the last bindData call, sent with the click event.
     */
    private var p = 0
    fun bindData(data: BookList, p: Int) {
        // Holders are reused, so every badge is hidden first; without this, badges from the
        // previous book would stay visible.
        vip.visibility = View.INVISIBLE
        listen.visibility = View.INVISIBLE
        record.visibility = View.INVISIBLE
        holderData = data
        this.p = p
        // The placeholder drawable shows until the cover has loaded.
        Glide.with(itemView.context)
                .load(data.cover)
                .placeholder(R.drawable.drawablebooks_place_holder)
                .into(cover)
        // Only the value 1 shows a badge; any other value leaves it hidden.
        if (data.is_vip() == 1) {
            vip.visibility = View.VISIBLE
        }
        if (data.is_listen() == 1) {
            listen.visibility = View.VISIBLE
        }
        if (data.is_record() == 1) {
            record.visibility = View.VISIBLE
        }
    }

    init {
        itemView.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                val jsonObject = JSONObject()
                // Before the first bind both titles are sent as empty strings.
                jsonObject.put("title_cn", holderData?.title_cn ?: "")
                jsonObject.put("title_en", holderData?.title_en ?: "")
                SensorUtil.track("SinglePicture_click", jsonObject)
                // Nothing is posted if no book has been bound yet.
                if (holderData != null) eventBus.post(MainAdapterItemClickedEvent(holderData!!, p))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }
}

/*
 * Binds one Content row of a home list: its name fills the title text, each entry of its list is
 * wrapped as a typed item and shown in a nested vertical list built from HomeViewHolderFactory,
 * and a "more" view opens ParentInfoListActivity with the row's id and name as extras. The more
 * view is visible only when the content reports further pages, and is removed from layout
 * otherwise.
 */
package app.mainpage.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.SensorsTracker
import app.widget.adapter.ListAdapter
import app.widget.adapter.ListDataSource
import app.ui.holder.BaseViewHolder
import app.data.item.TypedItem
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.Content
import com.torletix.weparent.mainpage.view.ParentInfoListActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ParentInfoHolder(itemView: View, viewType: Int) :
    BaseViewHolder<View, Content>(itemView, viewType) {

    override fun bindItem(data: Content, position: Int) {
        itemView.requestFocus()
        // A fresh data source and adapter are built on every bind, so a recycled holder never
        // shows the entries of the row it showed before.
        val dataSource = ListDataSource()
        dataSource.clearItems()
        data.list.forEach {
            // view type 103 marks a ContentList entry
            val typedItem = TypedItem(103, it)
            dataSource.addItem(typedItem)
        }

        itemView.findViewById<TextView>(R.id.tv_tilte_parent).text = data.name
        itemView.findViewById<RecyclerView>(R.id.introduce_video_recycler_view).run {
            layoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
            adapter = ListAdapter(dataSource, HomeViewHolderFactory())
        }

        val moreView = itemView.findViewById<View>(R.id.mainpage_parent_info_more)
        // The listener is reassigned on each bind, so it captures the current data rather than a
        // recycled row's; it tags the view for analytics before starting the activity.
        moreView.setOnClickListener {
            SensorsTracker.setViewPropertiesWithMap(moreView, "首页", "海豚动态查看更多")
            val intent = Intent(this.itemView.context, ParentInfoListActivity::class.java)
            intent.putExtra("id", data.id)
            intent.putExtra("title", data.name)
            itemView.context.startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        if (data.has_more_page) {
            moreView.visibility = View.VISIBLE
        } else {
            moreView.visibility = View.GONE
        }
    }
}

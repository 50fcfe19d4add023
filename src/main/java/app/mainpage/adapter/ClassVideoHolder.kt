/*
 * Binds one class-video section from a Content: each entry of its list is wrapped as a TypedItem
 * of type 102 and shown in a two-column grid whose rows come from HomeViewHolderFactory. The
 * section name becomes the title. A "more" view opens CourseListActivity for the section and is
 * shown only when has_more_page is true. A new data source and adapter are built on every bind, so
 * a recycled holder never shows the previous section's items.
 */
package app.mainpage.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.SensorsTracker
import app.data.item.TypedItem
import app.ui.holder.BaseViewHolder
import app.widget.adapter.ListAdapter
import app.widget.adapter.ListDataSource
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.Content
import com.torletix.weparent.mainpage.view.CourseListActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ClassVideoHolder(itemView: View, viewType: Int) :
        BaseViewHolder<View, Content>(itemView, viewType) {
    override fun bindItem(data: Content, position: Int) {
        itemView.requestFocus()
        val mClassVideo: Content? = data
        val dataSource = ListDataSource()
        dataSource.clearItems()
        // 102: class video item view type
        for (item in mClassVideo!!.list) {
            // Type 102 makes HomeViewHolderFactory inflate a ClassVideoView for each grid cell.
            dataSource.addItem(TypedItem(102, item))
        }

        val mTvTitleVideo = itemView.findViewById<TextView>(R.id.tv_title_video)
        mTvTitleVideo.text = mClassVideo!!.name
        val mRecyclerview = itemView.findViewById<RecyclerView>(R.id.introduce_video_recycler_view)
        val layoutManager = GridLayoutManager(itemView.context, 2)
        mRecyclerview.layoutManager = layoutManager
        val vh = HomeViewHolderFactory()
        val classVideoAdapter = ListAdapter(dataSource, vh)
        mRecyclerview.adapter = classVideoAdapter

        //更多(跳转列表页面)
        val mHomeClassVideoMore = itemView.findViewById<View>(R.id.mainpage_class_video_more)
        mHomeClassVideoMore.setOnClickListener {
            // The analytics properties are set on the view before navigation, and the click itself
            // is recorded last.
            SensorsTracker.setViewProperties(mHomeClassVideoMore, "首页", "课堂展示查看更多")

            val intent = Intent(itemView.context, CourseListActivity::class.java)
            // CourseListActivity receives the section as two extras, "id" and "title", both taken
            // from this Content.
            intent.putExtra("id", mClassVideo!!.id)
            intent.putExtra("title", mClassVideo!!.name)
            itemView.context.startActivity(intent)

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // GONE rather than INVISIBLE, so the button takes no space when there are no more pages.
        if (mClassVideo!!.has_more_page) {
            mHomeClassVideoMore.visibility = View.VISIBLE
        } else {
            mHomeClassVideoMore.visibility = View.GONE
        }
    }
}

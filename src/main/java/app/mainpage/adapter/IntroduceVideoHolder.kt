/*
 * Binds an introduce-video section from a Content. Each entry of its list is wrapped as a
 * TypedItem of type 101 and shown in a horizontal scrolling list built with HomeViewHolderFactory,
 * and the section name becomes the title. It follows the same pattern as ClassVideoHolder but has
 * no "more" link. The data source and adapter are recreated on every bind, so items from a
 * previously bound section are not kept.
 */
package app.mainpage.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.item.TypedItem
import app.ui.holder.BaseViewHolder
import app.widget.adapter.ListAdapter
import app.widget.adapter.ListDataSource
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.Content

class IntroduceVideoHolder(itemView: View, viewType: Int) :
        BaseViewHolder<View, Content>(itemView, viewType) {
    override fun bindItem(data: Content, position: Int) {
        itemView.requestFocus()
        val mIntroduceVideo: Content? = data
        val dataSource = ListDataSource()
        dataSource.clearItems()
        // 101: introduce video item view type
        for (item in mIntroduceVideo!!.list) {
            // Type 101 makes the factory inflate an IntroduceVideoView for each entry.
            dataSource.addItem(TypedItem(101, item))
        }

        val mTvTitleIntroduce = itemView.findViewById<TextView>(R.id.tv_title_introduce)
        mTvTitleIntroduce.text = mIntroduceVideo!!.name
        val mRecyclerview = itemView.findViewById<RecyclerView>(R.id.introduce_video_recycler_view)
        // With reverseLayout set to false, items run left to right in list order.
        val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        mRecyclerview.layoutManager = layoutManager
        val vh = HomeViewHolderFactory()
        val introduceVideoAdapter = ListAdapter(dataSource, vh)
        mRecyclerview.adapter = introduceVideoAdapter

    }

}

/*
 * Shows books from an IAdapterDataSource as three kinds of row: category headers, book cells and a
 * load-more footer. The data source decides each position's view type and data. The adapter
 * inflates the layout for that type and casts the stored data to what the holder expects. Book
 * clicks leave through the EventBus given to each ViewItemHolder.
 */
package com.torletix.weparent.drawablebooks.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torletix.base.adapter.IAdapterDataSource
import com.torletix.weparent.drawablebooks.R
import com.torletix.weparent.drawablebooks.repository.entity.BookList
import com.torletix.weparent.drawablebooks.widget.LoadMoreView
import com.torletix.weparent.drawablebooks.widget.ViewItem

import org.greenrobot.eventbus.EventBus

class MainAdapter(private val dataSource: IAdapterDataSource, recyclerView: RecyclerView, private val eventBus: EventBus) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * These values must match what dataSource.getItemViewType returns for each kind of row.
         */
        const val STICKY_HEADER = 2
        const val ITEM = 3
        const val LOAD_MORE = 4
    }

    /**
     * Any other type, 0 included, reaches error() and throws IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            STICKY_HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.drawablebooks_view_sticky_header, parent, false)
                StickyHolder(view)
            }
            ITEM -> {
                // The root of this layout must be a ViewItem, or this cast throws.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.drawablebooks_view_item, parent, false) as ViewItem
                ViewItemHolder(view, eventBus)
            }
            LOAD_MORE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.drawablebooks_view_loadmore, parent, false) as LoadMoreView
                LoadMoreHolder(view)
            }
            else -> error("unSupported viewType : $viewType")
        }
    }

    override fun getItemCount(): Int {
        return dataSource.itemCount
    }

    /**
     * If the source is empty, 0 is returned without asking the source.
     */
    override fun getItemViewType(position: Int): Int {
        if (dataSource.itemCount == 0) {
            return 0
        }
        return dataSource.getItemViewType(position)
    }

    /**
     * LOAD_MORE has no branch because the footer takes no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            STICKY_HEADER -> {
                (holder as StickyHolder).run {
                    // Data at a header position must be a BookContainerHandler.CateHolder; only
                    // its levelName is shown.
                    bindData((dataSource.getData(position).data as BookContainerHandler.CateHolder).levelName)
                }
            }
            ITEM -> {
                (holder as ViewItemHolder).run {
                    // The position goes along so that a click can report it.
                    bindData(dataSource.getData(position).data as BookList, position)
                }
            }
        }
    }
}

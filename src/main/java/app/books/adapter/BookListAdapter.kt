/*
 * Feeds a RecyclerView of category headers, book covers and a load-more row from an
 * AdapterDataSource. getItemViewType asks the data source for each position's type.
 * onCreateViewHolder inflates the layout that matches the type, and onBindViewHolder casts the
 * item's data to that type's model before binding it. The count, the types and the item data all
 * come from the one data source, so its items must match the types it reports.
 */
package app.books.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.widget.adapter.AdapterDataSource
import com.torletix.weparent.drawablebooks.R
import com.torletix.weparent.drawablebooks.repository.entity.BookList
import com.torletix.weparent.drawablebooks.view.BookContainerHandler
import com.torletix.weparent.drawablebooks.widget.LoadMoreView
import com.torletix.weparent.drawablebooks.widget.ViewItem
import org.greenrobot.eventbus.EventBus

class BookListAdapter(
    private val dataSource: AdapterDataSource,
    recyclerView: RecyclerView,
    private val eventBus: EventBus
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return dataSource.getCount()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast follows the view type. Type 2 expects a BookContainerHandler.CateHolder and
        // shows its levelName, and type 3 expects a BookList. A load-more holder gets nothing
        // bound.
        when (holder.itemViewType) {
            ADAPTER_TYPE_CATEGORY -> {
                (holder as StickyHeaderViewHolder).bindText((dataSource.getItem(
                    position
                ).data as BookContainerHandler.CateHolder).levelName)
            }
            ADAPTER_TYPE_BOOK -> {
                (holder as BookCoverViewHolder).bind(
                    dataSource.getItem(position).data as BookList, position
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Each type pairs with one layout. The book layout must inflate to a ViewItem and the
        // load-more layout to a LoadMoreView, or the casts throw. Any type not listed here throws
        // IllegalStateException.
        when (viewType) {
            ADAPTER_TYPE_CATEGORY -> {
                val headerView: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.drawablebooks_view_sticky_header, parent, false)
                holder = StickyHeaderViewHolder(headerView)
            }
            ADAPTER_TYPE_BOOK -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.drawablebooks_view_item, parent, false) as ViewItem
                // The event bus given to the adapter is passed only to book cover holders.
                holder = BookCoverViewHolder(itemView, eventBus)
            }
            ADAPTER_TYPE_LOADMORE -> {
                val loadMoreView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.drawablebooks_view_loadmore,
                        parent,
                        false
                    ) as LoadMoreView
                holder = LoadMoreViewHolder(loadMoreView)
            }
            else -> {
                throw IllegalStateException("unSupported viewType : $viewType")
            }
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // A zero count reports the empty type. Otherwise the data source decides, for example 2
        // for a header row.
        return if (dataSource.getCount() == 0) {
            ADAPTER_TYPE_EMPTY
        } else {
            dataSource.getItemViewType(position)
        }
    }

    /**
     * The values 2, 3 and 4 are the types the data source must report for headers, books and
     * load-more rows.
     */
    companion object {
        //空布局适配介符
        const val ADAPTER_TYPE_EMPTY = 0

        //加载更多
        const val ADAPTER_TYPE_LOADMORE = 4

        //吸顶类型  cateogry
        const val ADAPTER_TYPE_CATEGORY = 2

        //书籍适配符
        const val ADAPTER_TYPE_BOOK = 3
    }
}

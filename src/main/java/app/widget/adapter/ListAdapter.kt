/*
 * Adapts an AdapterDataSource to a RecyclerView: the item count and view types come from the
 * source, holders come from the ViewHolderFactory, and binding passes each position's item and
 * position to the holder.
 */
package app.widget.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.holder.BaseViewHolder
import app.ui.holder.BaseViewHolder.ViewHolderFactory

@Suppress("UNCHECKED_CAST")
open class ListAdapter(
    val dataSource: AdapterDataSource,
    private val factory: ViewHolderFactory
) : RecyclerView.Adapter<BaseViewHolder<*, *>>() {


    /**
     * bind checks the item's view type against the holder's and hands the holder the item's data.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*, *>, position: Int) {
        (holder as BaseViewHolder<*, Any>).bind(dataSource.getItem(position), position)
    }

    override fun getItemCount(): Int {
        return dataSource.getCount()
    }

    override fun getItemViewType(position: Int): Int {
        return dataSource.getItemViewType(position)
    }

    /**
     * The viewType received here is the value that getItemViewType read from the data source for
     * that position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        return factory.createViewHolder(parent, viewType)
    }

}

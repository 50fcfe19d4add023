/*
 * Keeps no data itself: item count, view types and item data come from the IAdapterDataSource, and
 * the factory builds holders from the view type that the data source reports.
 */
package com.torletix.base.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torletix.base.adapter.holder.AbstractViewHolder

open class SimpleAdapter(
    private val dataSource: IAdapterDataSource,
    private val factory: AbstractViewHolder.ViewHolderFactory
) : RecyclerView.Adapter<AbstractViewHolder<*, *>>() {

    override fun getItemViewType(position: Int): Int {
        return dataSource.getItemViewType(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AbstractViewHolder<*, *> {
        return factory.create(parent, viewType)
    }

    override fun getItemCount(): Int {
        return dataSource.getItemCount()
    }

    override fun onBindViewHolder(holder: AbstractViewHolder<*, *>, position: Int) {
        // bind throws if the data's viewType differs from the one the holder was created for.
        holder.bind(dataSource.getData(position), position)
    }
}

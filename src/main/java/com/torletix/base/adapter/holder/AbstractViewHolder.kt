/*
 * Base holder tied to one view type. bind rejects data with another viewType, then casts the
 * payload to T for the subclass's onBind. ViewHolderFactory builds holders per type.
 */
package com.torletix.base.adapter.holder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torletix.base.adapter.data.AdapterData

abstract class AbstractViewHolder<V : View, T>(
    itemView: V, private val viewType: Int
) :
    RecyclerView.ViewHolder(itemView) {
    companion object {
        const val ITEM_TYPE_DIVIDER = 0
        const val ITEM_TYPE_HEAD = 1
        const val ITEM_TYPE_FOOT = 2
        const val ITEM_TYPE_DEFAULT = 3
    }

    interface ViewHolderFactory {
        fun create(
            parent: ViewGroup,
            viewType: Int
        ): AbstractViewHolder<*, *>
    }

    fun bind(data: AdapterData, position: Int) {
        if (data.viewType != viewType) {
            throw IllegalStateException("not the same viewType, holder's viewType is $viewType but data's viewType is ${data.viewType}")
        }
        // The cast is unchecked because of type erasure, so a wrong payload type fails only where
        // onBind uses it as T.
        onBind(data.data as T, position)
    }

    protected abstract fun onBind(data: T, position: Int)
}

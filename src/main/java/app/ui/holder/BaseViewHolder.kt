/*
 * A base RecyclerView holder tied to one view type. bind throws IllegalStateException when a
 * TypedItem's viewType differs from the holder's. Otherwise it casts the payload to T and calls
 * bindItem. ViewHolderFactory creates holders by view type.
 */
package app.ui.holder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.item.TypedItem

abstract class BaseViewHolder<V : View, in T>(itemView: V, val viewType: Int) :
    RecyclerView.ViewHolder(itemView) {

    interface ViewHolderFactory {
        fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *>
    }

    abstract fun bindItem(item: T, position: Int)

    fun bind(data: TypedItem, position: Int) {
        if (data.viewType != viewType) {
            throw IllegalStateException("not the same viewType, holder's viewType is $viewType but data's viewType is ${data.viewType}")
        }

        data.data?.also {
            bindItem(it as T, position)
        }
    }

    companion object
}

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
     * Casting to Any lets any TypedItem through; the item at a position must suit the holder built
     * for its view type.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*, *>, position: Int) {
        (holder as BaseViewHolder<*, Any>).bindItem(dataSource.getItem(position), position)
    }

    override fun getItemCount(): Int {
        return dataSource.getCount()
    }

    override fun getItemViewType(position: Int): Int {
        return dataSource.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        return factory.createViewHolder(parent, viewType)
    }

}

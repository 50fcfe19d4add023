/*
 * Binds a list of public classes into a horizontal nested list: bindItem casts the incoming data
 * to a list of PublicClass and hands it to bindPublicClasses, which wraps each entry as a typed
 * item and installs a new adapter built with HomeViewHolderFactory.
 */
package app.mainpage.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.widget.adapter.ListAdapter
import app.widget.adapter.ListDataSource
import app.ui.holder.BaseViewHolder
import app.data.item.TypedItem
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.PublicClass

class PublicClassHolder(itemView: View, viewType: Int) :
    BaseViewHolder<View, Any>(itemView, viewType) {

    override fun bindItem(data: Any, position: Int) {
        bindPublicClasses(data as List<PublicClass>, position)
    }

    fun bindPublicClasses(contents: List<PublicClass>, position: Int) {
        itemView.requestFocus()
        // An empty list yields an empty adapter, so the nested list shows nothing rather than
        // items from an earlier bind.
        val dataSource = ListDataSource()
        dataSource.clearItems()
        contents.forEach {
            // view type 10 marks a PublicClass entry
            val typedItem = TypedItem(10, it)
            dataSource.addItem(typedItem)
        }

        itemView.findViewById<RecyclerView>(R.id.public_class_recycler_view).run {
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = ListAdapter(dataSource, HomeViewHolderFactory())
        }
    }
}

/*
 * Backs AdapterDataSource with an in-memory ArrayList, reading each item's view type from its
 * viewType field; an out-of-range position throws from the list.
 */
package app.widget.adapter

import app.data.item.TypedItem

class ListDataSource : AdapterDataSource {

    private val items = ArrayList<TypedItem>()

    fun addItem(data: TypedItem) {
        items.add(data)
    }

    fun clearItems() {
        items.clear()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun getItem(position: Int): TypedItem {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }


}

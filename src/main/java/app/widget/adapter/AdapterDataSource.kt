/*
 * Supplies the item count, the typed item at each position and that position's view type.
 */
package app.widget.adapter

import app.data.item.TypedItem

interface AdapterDataSource {

    fun getCount(): Int

    fun getItem(position: Int): TypedItem

    fun getItemViewType(position: Int): Int

}

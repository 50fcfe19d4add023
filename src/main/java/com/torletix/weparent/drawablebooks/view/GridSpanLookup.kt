/*
 * Sets span sizes for the three-column grid: view types 2 and 4 take the whole row, and every
 * other type takes one cell.
 */
package com.torletix.weparent.drawablebooks.view

import androidx.recyclerview.widget.GridLayoutManager
import app.books.adapter.BookListAdapter

internal class GridSpanLookup(private val adapter: BookListAdapter) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val itemViewType = adapter.getItemViewType(position)
        if (itemViewType == 2 || itemViewType == 4) {
            return 3
        }

        return 1
    }

}

/*
 * Backs IAdapterDataSource with one in-memory list, mapping each call to the matching list
 * operation.
 */
package com.torletix.base.adapter

import com.torletix.base.adapter.data.AdapterData

class SimpleAdapterDataSource : IAdapterDataSource {
    private val dataList = mutableListOf<AdapterData>()

    override fun addAll(data: MutableCollection<AdapterData>) {
        dataList.addAll(data)
    }

    override fun removeAll() {
        dataList.clear()
    }

    override fun addData(data: AdapterData) {
        dataList.add(data)
    }

    override fun addData(data: AdapterData, position: Int) {
        // Inserts before the item now at position. A position equal to the size appends, and any
        // position outside 0..size throws IndexOutOfBoundsException.
        dataList.add(position, data)
    }

    override fun removeData(data: AdapterData) {
        // Removes only the first element that matches by both viewType and data; nothing changes
        // if none matches.
        dataList.remove(data)
    }

    override fun removeData(position: Int) {
        dataList.removeAt(position)
    }

    override fun getData(position: Int): AdapterData {
        return dataList[position]
    }

    override fun getItemViewType(position: Int): Int {
        return dataList[position].viewType
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}

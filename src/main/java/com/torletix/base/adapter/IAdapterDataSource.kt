/*
 * Abstracts the list behind a RecyclerView adapter: item count, data and view type by position,
 * plus ways to add or remove AdapterData.
 */
package com.torletix.base.adapter

import com.torletix.base.adapter.data.AdapterData

interface IAdapterDataSource {
    fun addAll(data: MutableCollection<AdapterData>)
    fun removeAll()
    fun addData(data: AdapterData)
    fun addData(data: AdapterData, position: Int)
    fun removeData(data: AdapterData)
    fun removeData(position: Int)
    fun getData(position: Int): AdapterData
    fun getItemViewType(position: Int): Int
    fun getItemCount(): Int
}

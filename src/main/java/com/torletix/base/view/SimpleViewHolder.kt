/*
 * ViewHolder whose item view binds its own data through IBindDataCallback; with onlyOnce set, only
 * the first onBind reaches the view.
 */
package com.torletix.base.view

import android.view.View
import com.torletix.base.adapter.holder.AbstractViewHolder

/**
 * Desc: 使用简单
 */
class SimpleViewHolder<V, T>(
    private val onlyOnce: Boolean = false,
    itemView: V,
    viewType: Int
) :
    AbstractViewHolder<V, T>(itemView, viewType) where V : View, V : IBindDataCallback<T> {
    /**
     * Flag is per holder, so a reused holder with onlyOnce never rebinds.
     */
    private var bind = false

    @Suppress("UNCHECKED_CAST")
    override fun onBind(data: T, position: Int) {
        if (onlyOnce) {
            if (!bind) {
                bind = true
                (itemView as IBindDataCallback<T>).onBindData(data)
            }
        } else {
            (itemView as IBindDataCallback<T>).onBindData(data)
        }

    }
}

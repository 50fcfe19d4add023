/*
 * Binds a header row by casting the bound value to Number and passing its Int to an overload with
 * an empty body; null or non-Number data throws.
 */
package com.torletix.weparent.mainpage.widget

import android.view.View

import com.torletix.base.adapter.holder.AbstractViewHolder

class SimpleHeaderViewHolder constructor(view: View, viewType: Int) : AbstractViewHolder(view, viewType) {
    override fun onBind(data: Any?, position: Int) {
        onBind((data as Number).toInt(), position)
    }

    protected fun onBind(data: Int, position: Int) {}
}

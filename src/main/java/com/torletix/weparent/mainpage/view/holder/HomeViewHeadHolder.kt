/*
 * Holder for the header divider row; its bind is empty, so the String passed in is ignored.
 */
package com.torletix.weparent.mainpage.view.holder

import android.view.View

import com.torletix.base.adapter.holder.AbstractViewHolder

class HomeViewHeadHolder(itemView: View, viewType: Int) :
    AbstractViewHolder<View, String>(itemView, viewType) {
    override fun onBind(data: String, position: Int) {
    }
}

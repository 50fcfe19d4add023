/*
 * Binds a Title's text into a TextView looked up once at construction, so each bind only sets
 * text; the Title's show flag is never read here.
 */
package com.torletix.weparent.mainpage.view.holder

import android.view.View
import android.widget.TextView

import com.torletix.base.adapter.holder.AbstractViewHolder
import com.torletix.weparent.mainpage.R

class HomeContainer1TitleViewHolder(itemView: View, viewType: Int) :
    AbstractViewHolder<View, Title>(itemView, viewType) {
    private val title: TextView

    init {
        title = itemView.findViewById(R.id.home_container1_title_txt)
    }

    override fun onBind(data: Title, position: Int) {
        title.text = data.title
    }
}

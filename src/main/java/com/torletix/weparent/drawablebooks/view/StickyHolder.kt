/*
 * Holder for a category header row: it finds its TextView once when built and sets the label on
 * each bind.
 */
package com.torletix.weparent.drawablebooks.view

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletix.weparent.drawablebooks.R

class StickyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title = itemView.findViewById<TextView>(R.id.drawablebooks_view_sticky_header_text)
    fun bindData(data: String) {
        title.text = data
    }
}

/*
 * Holds a category header row. Its TextView is looked up once at construction, so bindText only
 * sets the text when the row is rebound.
 */
package app.books.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletix.weparent.drawablebooks.R

class StickyHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val headerText: TextView = itemView.findViewById(R.id.drawablebooks_view_sticky_header_text)


    fun bindText(data: String) {
        headerText.text = data
    }
}

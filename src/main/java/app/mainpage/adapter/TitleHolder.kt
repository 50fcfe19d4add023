/*
 * Title row holder that writes TitleItem.title into its text view on each bind.
 */
package app.mainpage.adapter

import android.view.View
import android.widget.TextView
import app.ui.holder.BaseViewHolder
import com.torletix.weparent.mainpage.R

class TitleHolder(itemView: View, viewType: Int)  : BaseViewHolder<View, TitleItem>(itemView, viewType) {
    /**
     * The view is looked up once, when the holder is constructed, and reused on every later bind.
     */
    val titleText: TextView = itemView.findViewById(R.id.home_container1_title_txt)
    override fun bindItem(data: TitleItem, position: Int) {
        titleText.text = data.title
    }
}

/*
 * Shows a section title string and makes its surrounding container open the recommended-course
 * screen through the shared RecommendClickListener.
 */
package app.mainpage.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.holder.BaseViewHolder
import com.torletix.weparent.mainpage.R

class TitleHolder2(itemView: View, viewType: Int) :
    BaseViewHolder<View, String>(itemView, viewType) {
    val title: TextView = itemView.findViewById(R.id.home_container1_title_txt)
    val container: ConstraintLayout = itemView.findViewById(R.id.home_container_touch_view)

    /**
     * Set once at creation, since the listener does not depend on the bound data.
     */
    init {
        container.setOnClickListener(RecommendClickListener)
    }

    override fun bindItem(data: String, position: Int) {
        title.text = data
    }
}

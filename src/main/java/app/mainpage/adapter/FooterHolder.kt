/*
 * Footer row holder whose bind does nothing, so the layout shows unchanged.
 */
package app.mainpage.adapter

import android.view.View
import app.ui.holder.BaseViewHolder

class FooterHolder(itemView: View, viewType: Int) : BaseViewHolder<View, String>(itemView, viewType) {
    override fun bindItem(data: String, position: Int) {

    }

}

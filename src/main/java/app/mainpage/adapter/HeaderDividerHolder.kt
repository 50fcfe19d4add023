/*
 * Divider row holder whose bind does nothing; the inflated layout is static.
 */
package app.mainpage.adapter

import android.view.View
import app.ui.holder.BaseViewHolder

class HeaderDividerHolder (itemView: View, viewType: Int) : BaseViewHolder<View, String>(itemView, viewType) {
    override fun bindItem(data: String, position: Int) {

    }
}

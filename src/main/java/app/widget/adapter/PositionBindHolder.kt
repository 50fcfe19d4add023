/*
 * Forwards each bound item and its position to an item view implementing IBindDataCallbackV0; when
 * bindOnce is true, only the first bindItem call reaches the view.
 */
package app.widget.adapter

import android.view.View
import app.ui.holder.BaseViewHolder

@Suppress("UNCHECKED_CAST")
class PositionBindHolder<V, T>(
    private val bindOnce: Boolean,
    itemView: V,
    viewType: Int
) : BaseViewHolder<V, T>(itemView, viewType) where V : View, V : IBindDataCallbackV0<T> {

    /**
     * Never reset, so a recycled holder keeps showing its first data.
     */
    private var hasBound = false

    override fun bindItem(data: T, position: Int) {
        if (bindOnce) {
            if (!hasBound) {
                hasBound = true
                (itemView as IBindDataCallbackV0<T>).bindWithPosition(data, position)
            }
        } else {
            (itemView as IBindDataCallbackV0<T>).bindWithPosition(data, position)
        }
    }

}

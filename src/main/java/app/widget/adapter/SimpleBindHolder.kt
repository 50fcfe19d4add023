/*
 * Forwards each bound item, without its position, to an item view implementing IBindDataCallback;
 * when bindOnce is true, only the first bindItem call reaches the view.
 */
package app.widget.adapter

import android.view.View
import app.ui.holder.BaseViewHolder

@Suppress("UNCHECKED_CAST")
class SimpleBindHolder<V, T>(
    private val bindOnce: Boolean,
    itemView: V,
    viewType: Int
) : BaseViewHolder<V, T>(itemView, viewType) where V : View, V : IBindDataCallback<T> {

    /**
     * Never cleared, so under bindOnce any later binding is dropped.
     */
    private var hasBound = false

    override fun bindItem(data: T, position: Int) {
        if (bindOnce) {
            if (!hasBound) {
                hasBound = true
                (itemView as IBindDataCallback<T>).bind(data)
            }
        } else {
            (itemView as IBindDataCallback<T>).bind(data)
        }
    }
}

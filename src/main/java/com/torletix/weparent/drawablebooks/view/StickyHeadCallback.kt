/*
 * Reacts to the item decoration's sticky events. On show, it scrolls the container to that
 * position and makes it visible only when the title text is non-empty. On hide, it resets and
 * hides the container.
 */
package com.torletix.weparent.drawablebooks.view

import android.view.View
import android.widget.TextView
import app.books.list.widget.sticky.StickyChangeListener
import com.torletix.weparent.drawablebooks.widget.stickyItem.StickyHeadContainer

internal class StickyHeadCallback(
    private val container: StickyHeadContainer,
    private val titleView: TextView
) :
    StickyChangeListener {
    override fun onStickyShown(itemPosition: Int) {
        container.scrollChild(itemPosition)
        if (!titleView.text.isNullOrEmpty()) {
            container.visibility = View.VISIBLE
        } else {
            container.visibility = View.INVISIBLE
        }
    }

    override fun onStickyHidden() {
        container.reset()
        container.visibility = View.INVISIBLE
    }
}

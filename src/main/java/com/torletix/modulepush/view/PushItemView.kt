package com.torletix.modulepush.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.torletix.modulepush.R

class PushItemView : FrameLayout {
    private var nameView: TextView? = null
    private var messageCountView: TextView? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.push_item_name, this)
    }

    public fun hideMessageCount() {
        // INVISIBLE keeps the badge's space in the layout, so the name does not shift when the
        // badge hides.
        messageCountView?.visibility = View.INVISIBLE
    }

    public fun showMessageCount() {
        messageCountView?.visibility = View.VISIBLE
    }

    /**
     * Child views are bound here, so until this runs every setter below does nothing through the
     * null-safe calls.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        nameView = findViewById(R.id.push_textview)
        messageCountView = findViewById(R.id.push_messagecountview)
        // Every item starts unselected, in the grey colour.
        setItemSelected(false)
    }

    public fun setItemMessageCount(messageCount: Int) {
        // A zero or negative count hides the badge rather than showing a number.
        if (messageCount <= 0) {
            hideMessageCount()
            return
        }
        // Counts above 99 are capped for display: 150 shows "99+", 7 shows "7".
        val count: String = if (messageCount > 99) {
            "99+"
        } else {
            messageCount.toString()
        }
        messageCountView?.text = count
        showMessageCount()
    }

    public fun setItemName(name: String) {
        nameView?.text = name
    }

    public fun setItemSelected(selected: Boolean) {
        if (selected) {
            nameView?.setTextColor(Color.parseColor("#333333"))
        } else {
            nameView?.setTextColor(Color.parseColor("#AFAFAF"))
        }
    }
}

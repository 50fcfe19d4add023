/*
 * Shows a lesson name label and a message-count view, and restyles the label for a selected or
 * unselected state. The init block inflates the layout into this view. onFinishInflate then caches
 * both children and applies the unselected style, so each inflated item starts unselected. Until
 * that runs both fields are null, and the safe calls make every setter do nothing.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.torletix.weparent.mainpage.R

class LessonTitleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var pushTextView: TextView? = null
    var messageCountView: View? = null
    fun hideMessageCount() {
        messageCountView?.visibility = View.GONE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        pushTextView = findViewById(R.id.push_textview)
        messageCountView = findViewById(R.id.push_messagecountview)
        setItemSelected(false)
    }

    fun setItemName(name: String) {
        pushTextView?.text = name
    }

    /**
     * Both branches set color, size and typeface together, so toggling back fully reverts the
     * look: selected is 16sp bold, unselected 14sp normal.
     */
    fun setItemSelected(selected: Boolean) {
        if (selected) {
            pushTextView?.setTextColor(Color.parseColor("#333333"))
            pushTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            pushTextView?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            pushTextView?.setTextColor(Color.parseColor("#999999"))
            pushTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            pushTextView?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
    }

    init {
        View.inflate(context, R.layout.mainpage_lesson_item_name, this)
    }
}

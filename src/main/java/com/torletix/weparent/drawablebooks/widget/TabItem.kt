/*
 * A tab cell that puts a small item layout inside itself and holds a title label, an age label and
 * a pointer image. Callers set the two texts and switch the cell between an active and an inactive
 * look. Every constructor runs inflateLayout. The 2- and 3-argument forms chain down to the
 * 4-argument one with zero styles. So the lateinit views are set before any setter can be called.
 */
package com.torletix.weparent.drawablebooks.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.torletix.weparent.drawablebooks.R

class TabItem : FrameLayout {
    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : this(context, attributeSet, defStyle, 0)
    /**
     * The 4-argument FrameLayout constructor exists from API 21, so every XML-created TabItem goes
     * through it.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int, defStyle2: Int) : super(context, attributeSet, defStyle, defStyle2) {
        inflateLayout(context)
    }

    private lateinit var titleView: TextView
    private lateinit var ageView: TextView
    private lateinit var pointerView: ImageView

    private fun inflateLayout(context: Context) {
        // With this as the root, the layout's views become children of this FrameLayout, which is
        // why findViewById on this finds them on the next lines.
        View.inflate(context, R.layout.drawablebooks_small_item, this)
        titleView = findViewById(R.id.drawablebooks_small_item_title)
        ageView = findViewById(R.id.drawablebooks_small_item_age)
        pointerView = findViewById(R.id.drawablebooks_small_item_pointer)
    }

    /**
     * The views are looked up in inflateLayout and again here, so setTitleAndAge and setActive
     * work whether or not onFinishInflate has run.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        titleView = findViewById(R.id.drawablebooks_small_item_title)
        ageView = findViewById(R.id.drawablebooks_small_item_age)
        pointerView = findViewById(R.id.drawablebooks_small_item_pointer)
    }

    fun setTitleAndAge(title: String, age: String) {
        titleView.text = title
        ageView.text = age
    }

    /**
     * Active cells get blue text and a shown pointer; inactive ones get grey text. INVISIBLE
     * rather than GONE keeps the pointer's space, so the cell's size does not change between
     * states.
     */
    fun setActive(active: Boolean) {
        if (active) {
            titleView.setTextColor(Color.parseColor("#02b1ff"))
            ageView.setTextColor(Color.parseColor("#02b1ff"))
            pointerView.visibility = View.VISIBLE
        } else {
            titleView.setTextColor(Color.parseColor("#CACED8"))
            ageView.setTextColor(Color.parseColor("#CACED8"))
            pointerView.visibility = View.INVISIBLE
        }
    }

}

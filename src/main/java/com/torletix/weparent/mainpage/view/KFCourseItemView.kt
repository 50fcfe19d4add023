/*
 * A selectable row for one course. After inflation, a tap on the toggle button flips the checkbox,
 * writes the new state into the bound Check and swaps the background drawable. bindWithPosition
 * copies the course name and the stored customInnerCheckState onto the row, so the Check object
 * carries the selection across rebinds. reset clears only the checkbox and background, so callers
 * must clear the data flag themselves.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.widget.adapter.IBindDataCallbackV0
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.Check

internal class KFCourseItemView : FrameLayout, IBindDataCallbackV0<Check> {

    var checkbox: CheckBox? = null
    private var courseName: TextView? = null
    var data: Check? = null
    private var backgroundLayout: ConstraintLayout? = null
    private var toggleButton: Button? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        toggleButton = findViewById(R.id.button6)
        toggleButton?.setOnClickListener {
            // The new state comes from the checkbox, and a missing checkbox counts as unchecked,
            // so the first tap always selects.
            val newCheckState = !(checkbox?.isChecked ?: false)
            // Changing isChecked fires any OnCheckedChangeListener the owner attached, so a toggle
            // tap also runs the owner's selection logic.
            checkbox?.isChecked = newCheckState
            data?.customInnerCheckState = newCheckState
            setSelectedBackground(newCheckState)
        }
        backgroundLayout = findViewById(R.id.kf_backgound)
        // Rows start unchecked until bindWithPosition applies the stored state.
        checkbox = findViewById<CheckBox>(R.id.radioButton)?.apply {
            isChecked = false
        }
        courseName = findViewById(R.id.textView44)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun reset() {
        checkbox?.isChecked = false
        setSelectedBackground(false)
    }

    override fun bindWithPosition(data: Check, position: Int) {
        this.data = data
        courseName?.apply {
            // A missing course or name shows empty text instead of stale text.
            text = data.course?.name_CN ?: ""
        }
        setSelectedBackground(data.customInnerCheckState)
        checkbox?.apply {
            isChecked = data.customInnerCheckState
        }
    }

    private fun setSelectedBackground(checked: Boolean) {
        if (checked) {
            backgroundLayout?.setBackgroundResource(R.drawable.course_bg_slected)
        } else {
            backgroundLayout?.setBackgroundResource(R.drawable.course_bg_unslected)
        }
    }
}

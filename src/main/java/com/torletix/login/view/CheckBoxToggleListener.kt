/*
 * Click listener that flips the given CheckBox's checked state, so a larger view can toggle it.
 */
package com.torletix.login.view

import android.view.View
import android.widget.CheckBox

class CheckBoxToggleListener(private val checkBox: CheckBox) : View.OnClickListener {
    override fun onClick(v: View) {
        checkBox.toggle()
    }
}

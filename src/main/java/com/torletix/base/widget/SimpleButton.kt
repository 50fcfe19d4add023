/*
 * A button whose enable and disable calls set the enabled flag together with a matching background
 * drawable. Having only a two-argument constructor means it is built from XML attributes.
 */
package com.torletix.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.torletix.base.R

class SimpleButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    fun disable() {
        background = ContextCompat.getDrawable(context,
                R.drawable.shape_button_loose_focuse)
        isEnabled = false
    }

    fun enable() {
        background = ContextCompat.getDrawable(context,
                R.drawable.shape_button_focuse)
        isEnabled = true
    }
}

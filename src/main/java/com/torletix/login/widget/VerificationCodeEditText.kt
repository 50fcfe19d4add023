/*
 * Numeric edit text capped at six characters. It forwards each text change to the listener and
 * also reports completion whenever the text is exactly six long.
 */
package com.torletix.login.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.login.input.InputEvents.InputListener

/**
 * Input of a numeric verification code of [codeLength] digits: reports every change, and the whole code once
 * all digits are in.
 */
class VerificationCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val codeLength = 6
    private var listener: InputListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // Assigning filters replaces any set from XML, such as maxLength; under this cap, a paste
        // of eight digits keeps only the first six.
        filters = arrayOf(InputFilter.LengthFilter(codeLength))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                listener?.onTextChanged(s, start, before, count)
                // Fires on any change that leaves six characters, so replacing one digit of a full
                // code reports completion again; going from 6 to 5 reports only the change.
                if (s != null && s.length == codeLength) {
                    listener?.onInputCompleted(s)
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
    }

    fun setOnVerificationCodeChangedListener(listener: InputListener?) {
        this.listener = listener
    }
}

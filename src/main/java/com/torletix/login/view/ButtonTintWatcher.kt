/*
 * Recolors a button's background tint from the length of an EditText's text after every edit. It
 * uses one tint at exactly 11 characters and the other at any other non-empty length.
 */
package com.torletix.login.view

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText

/**
 * 监听输入框字数，并更换按钮背景色
 */
class ButtonTintWatcher(private val input: EditText, private val button: Button) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Reads the field itself rather than s; when the text is empty the tint is left as it was.
        if (!TextUtils.isEmpty(input.text.toString())) {
            if (input.text.toString().length == 11) {
                button.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#06B1FF"))
            } else {
                button.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#ADE1FF"))
            }
        }
    }

}

/*
 * A form of mobile and password fields with a login button that is enabled only while both hold
 * text; a click passes both strings to loginButtonClicked. The layout inflates into this frame in
 * the constructor, so its children already exist when onFinishInflate looks them up and wires the
 * shared watcher.
 */
package com.torletix.login.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.torletix.base.widget.SimpleButton
import com.torletix.login.R

/**
 * 登陆视图
 * */
class LoginView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_login, this)
    }

    private lateinit var mobileText: EditText
    private lateinit var passwordText: EditText
    private lateinit var loginButton: SimpleButton

    override fun onFinishInflate() {
        super.onFinishInflate()

        // In the layout editor preview the lookups and listeners are skipped.
        if (this.isInEditMode) {
            return
        }

        mobileText = findViewById(R.id.view_login_mobile_id)
        passwordText = findViewById(R.id.view_login_password_id)
        // One watcher serves both fields, since each check reads both.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Edits in either field re-check the button; it is enabled only while both fields
            // hold text.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(mobileText.text.toString()) || TextUtils.isEmpty(passwordText.text.toString())) {
                    loginButton.disable()
                } else {
                    loginButton.enable()
                }
            }
        }
        passwordText.addTextChangedListener(watcher)
        mobileText.addTextChangedListener(watcher)
        loginButton = findViewById(R.id.view_login_login_id)
        // Starts disabled; only a later text edit can enable it.
        loginButton.disable()
        loginButton.setOnClickListener {
            loginButtonClicked?.invoke(mobileText.text.toString(), passwordText.text.toString())
        }
    }

    /**
     * Left null, a click does nothing; LoginFragment sets it to start the password login.
     */
    var loginButtonClicked: ((String, String) -> Unit)? = null

}

/*
 * Runs a password-reset screen where the user enters a phone number, a verification code and a new
 * password. Tapping the send-code control only reopens the verification dialog in verifyView. Its
 * verifySuccess callback asks the presenter to send the code and starts a 60-second countdown, and
 * resetSendCode re-enables the control when the countdown ends. Three text watchers keep the
 * submit background in step with the fields, and submit passes validated input to the presenter.
 * The presenter is given this fragment, and the public finishWithResult and resetVerify methods
 * are available to it.
 */
package com.torletix.login.view

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.KeyboardUtils
import app.analytics.SensorsTracker
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.login.R
import app.login.util.ResultCallback
import login.presenter.FindPasswordPresenter
import com.torletix.login.repository.LoginRepository
import com.torletix.login.repository.entity.Verify
import login.classstatus.isValidPassword
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.RegexUtils

/**
 * sendType is passed unchanged to every presenter call, and it also picks the title and tracking
 * branches. callback receives onCancel from the back arrow and onResult from finishWithResult.
 */
class FindPasswordFragment(private val sendType: String, private val callback: ResultCallback<Unit>) : Fragment() {

    private lateinit var inputView: EditText
    private lateinit var sendCode: TextView
    private lateinit var password: EditText
    private lateinit var submit: View
    /**
     * Holds the fragment's root view once onViewCreated has cast it. Outside code can read it, but
     * only this class can assign it.
     */
    var statefulView: WidgetStatefulView? = null
        private set
    private var verifyView: VerifyView? = null
    private var titleBar: WidgetTitleBar? = null
    private lateinit var timer: CountDownTimer
    private lateinit var codeView: EditText
    /**
     * Lazy, so the presenter is first built on the first send or submit that reaches it.
     */
    private val presenter by lazy { FindPasswordPresenter(this, LoginRepository) }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_fragment_find_password, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its ticks no longer write to sendCode once the fragment is
        // destroyed.
        timer.cancel()
    }

    fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's root must itself be a WidgetStatefulView, or this cast throws.
        statefulView = view as WidgetStatefulView
        inputView = view.findViewById<EditText>(R.id.view_stateful_input_text)


        sendCode = view.findViewById<TextView>(R.id.tv_send_phone_code)
        codeView = view.findViewById<EditText>(R.id.view_verify_code_text)
        // This is the same widget as codeView, found again by the same id; the submit handler
        // reads the code through this local.
        val verifyCode: EditText = view.findViewById<EditText>(R.id.view_verify_code_text)
        password = view.findViewById<EditText>(R.id.view_new_password_text)
        submit = view.findViewById<View>(R.id.view_stateful_input_button)
        // Submit starts with the dark background until updateSubmitState sees all three fields
        // filled.
        submit.setBackgroundResource(R.drawable.bg_submit_password_dark)
        titleBar = view.findViewById<WidgetTitleBar?>(R.id.titlebar)

        titleBar?.let {
            it.setTitleBarImmerse(requireActivity().window, Color.TRANSPARENT)
        }

        titleBar?.addLeftCallback(callback = {
            KeyboardUtils.hideSoftInput(requireActivity())
            // the result is set before finish(), which delivers it
            callback.onCancel()
            requireActivity().finish()
            true
        })
        if (sendType == "2") {
            SensorsTracker.trackScreen("");
        } else {
            SensorsTracker.trackScreen("");
        }

        val showPassword = view.findViewById<View>(R.id.view_show_password_text)
        // The current inputType picks the branch. If it equals the visible-password variation, the
        // field goes back to masked text, otherwise it becomes visible. Both branches also swap
        // the icon, clear focus and hide the keyboard.
        showPassword.setOnClickListener {
            if (password.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                showPassword.setBackgroundResource(R.drawable.icon_input_password_open)
                password.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                password.clearFocus()
                KeyboardUtils.hideSoftInput(password)
            } else {
                showPassword.setBackgroundResource(R.drawable.icon_input_password_close)
                password.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                password.clearFocus()
                KeyboardUtils.hideSoftInput(password)
            }
        }
        updateTitle()

        // Counts 60000 ms in 1000 ms steps. Each tick shows whole seconds left using integer
        // division, so 59500 ms shows 59, in smaller grey text. onFinish then restores the normal
        // look.
        timer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                resetSendCode()
            }

            override fun onTick(millisUntilFinished: Long) {
                val time = (millisUntilFinished / 1000).toString() + ""
                if (sendCode != null) {
                    sendCode.textSize = 11.0f
                    if (context != null) {
                        sendCode.setTextColor(Color.parseColor("#bebebe"))
                    }
                    sendCode.text = time
                }

            }
        }

        verifyView = view.findViewById(R.id.verify_view)
        // A Verify with code 0 is dropped without sending. Otherwise the phone is checked again,
        // because the field may have changed since the tap. Then the code is requested, the send
        // control is disabled and the countdown starts.
        verifyView!!.verifySuccess = fun(verify: Verify) {
            if (verify.code == 0) {
                return
            }
            if (validatePhone(inputView.text.toString())) {
                presenter.sendVerifyCode(inputView.text.toString(), sendType, verify)
                sendCode.isEnabled = false
                timer.start()
            }
        }
        verifyView!!.loadVerifyPage(2)


        // This handler never sends a code itself. It validates the phone and shows the retry
        // dialog only when verifyView already holds a verify object, and otherwise it returns
        // before the tracking call below.
        sendCode.setOnClickListener {
            if (!validatePhone(inputView.text.toString())) {
                return@setOnClickListener
            }
            ToastUtils.showLong("")
            if (verifyView?.verify != null) {
                verifyView?.showRetryDialog()
            } else {
                return@setOnClickListener
            }
            if (sendType == "2") {
                SensorsTracker.setViewPropertiesWithMap(it, "", "");
            } else {
                SensorsTracker.setViewPropertiesWithMap(it, "", "");
            }
        }
        // Tracking runs before validation, so every tap is recorded even when the inputs are
        // rejected.
        submit.setOnClickListener {
            if (sendType == "2") {
                SensorsTracker.setViewPropertiesWithMap(it, "", "");
            } else {
                SensorsTracker.setViewPropertiesWithMap(it, "", "");
            }
            if (!validateInputs(inputView.text.toString(), verifyCode.text.toString(), password.text.toString())) {
                return@setOnClickListener
            }
            presenter.resetPassword(
                    inputView.text.toString(),
                    password.text.toString(),
                    verifyCode.text.toString(),
                    sendType)
        }

        // Only afterTextChanged does work in each watcher, re-evaluating all three fields on any
        // edit.
        inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                updateSubmitState()
            }
        })
        codeView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                updateSubmitState()
            }
        })

        password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                updateSubmitState()
            }
        })
    }

    fun updateTitle() {
        titleBar?.middleTextView?.setText(if (sendType == "3") "" else "")
    }

    /**
     * Only the background changes, so the button stays clickable and validateInputs is still the
     * real guard. The phone counts as ready at exactly 11 characters after trimming, which is
     * looser than validatePhone's regex. For example, "138 0000 0000" trims to 13 characters and
     * stays dark. The code and the password only need to be non-blank.
     */
    fun updateSubmitState() {
        val phone = inputView.getText().toString()
        val isPhoneNumberValid = phone.trim().length == 11
        val code = codeView.getText().toString()
        val isCodeValid = code.trim().length > 0
        val pass = password.getText().toString()
        val isPasswordValid = pass.trim().length > 0
        if (isPhoneNumberValid && isCodeValid && isPasswordValid) {
            submit.setBackgroundResource(R.drawable.bg_find_password_submit)
        } else {
            submit.setBackgroundResource(R.drawable.bg_submit_password_dark)
        }

    }

    /**
     * Records the event and then hands Unit to the callback. Unlike the back arrow, it does not
     * finish the activity here.
     */
    fun finishWithResult() {
        SensorsTracker.trackEvent("modify");
        callback.onResult(Unit)
    }


    /**
     * Reopens the verification dialog so the user can pass that step again.
     */
    fun resetVerify() {
        verifyView?.showRetryDialog()
    }

    /**
     * Checks run in order: phone not empty, code not empty, then isValidPassword. The first
     * failure returns false. The first two checks toast, and a null password is checked as an
     * empty string.
     */
    fun validateInputs(phone: String?, code: String?, password: String?): Boolean {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u624b\u673a\u53f7")
            return false
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("")
            return false
        }

        if (!isValidPassword(password ?: "")) {
            return false
        }
        return true
    }

    /**
     * The emptiness check comes first, so isMobileSimple is reached only with a non-empty phone.
     * Each failure shows its own toast.
     */
    fun validatePhone(phone: String?): Boolean {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u624b\u673a\u53f7")
            return false
        }

        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801")
            return false
        }

        return true
    }

    /**
     * Undoes the countdown styling that onTick applied and lets the user request a code again.
     */
    fun resetSendCode() {
        sendCode.text = ""
        sendCode.isEnabled = true
        sendCode.textSize = 14.0f
        sendCode.setTextColor(Color.parseColor("#06B1FF"))
    }

    /**
     * Declared empty, with no members.
     */
    companion object
}

/*
 * Combines a six-character verification code entry, a submit button and a send-code button with a
 * 60-second count down in one FrameLayout. The layout is inflated in init, and the children are
 * found and wired in onFinishInflate, so the lateinit fields can be used only after that call. A
 * successful VerifyView result starts the count down and fires onSendCode. When the timer
 * finishes, resetCountDown enables the send-code button again.
 */
package com.torletix.login.widget

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import app.analytics.SensorsTracker
import app.login.input.InputEvents.InputListener
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.torletix.login.R
import com.torletix.login.repository.entity.Verify
import com.torletix.login.view.VerifyView

/**
 * Stateful
 * count down
 * vertification code view
 * input
 * and submit button
 */
class StatefulVerifyCodeAndSubmitView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    private lateinit var verifyCode: VerificationCodeEditText
    private var inputCompleted: Boolean = false
    /**
     * Set only in onInputCompleted; while it is still null, onInputComplete and onSubmit receive
     * an empty string instead.
     */
    private var inputCode: String? = null
    private lateinit var submitButton: AppCompatImageButton
    private lateinit var timer: CountDownTimer
    private lateinit var countDownBt: Button
    /**
     * Updated on every text change, and read by the submit guard, which needs at least six
     * characters.
     */
    private var inputLength = 0
    private var verifyView: VerifyView? = null

    /**
     * The host assigns these callbacks, and each one is invoked only if it has been set.
     */
    var onSubmit: ((View, String) -> Unit)? = null
    var onSendCode: (() -> Unit)? = null
    var onInputComplete: ((String) -> Unit)? = null

    init {
        inflate(context, R.layout.login_view_stateful_verify_code_and_submit, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        countDownBt = findViewById(R.id.view_stateful_verify_code_and_submit_countDownText)
        verifyCode =
            findViewById(R.id.view_stateful_verify_code_and_submit_verificationCodeEditText)

        verifyView = findViewById(R.id.verify_view_0)
        // The VerifyView is loaded but hidden; the send-code button shows it later.
        verifyView!!.let {
            it.verifySuccess = { verify ->
                // codes 0 and 500 do not start the count down
                if (verify.code != 0 && verify.code != 500) {
                    startCountDown()
                    onSendCode?.invoke()
                }
            }
            it.loadVerifyPage(2)
            it.visibility = INVISIBLE
        }
        KeyboardUtils.showSoftInput(verifyCode)
        verifyCode.setOnVerificationCodeChangedListener(object : InputListener {
            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // A null sequence counts as length 0. Only exactly six characters switch to the
                // light background, so five or seven characters keep the normal one.
                inputLength = charSequence?.length ?: 0
                if (charSequence != null && charSequence.length == 6) {
                    submitButton.setBackgroundResource(R.drawable.send_verify_code_bt_light)
                } else {
                    submitButton.setBackgroundResource(R.drawable.send_verify_code_bt)
                }
            }

            override fun onInputCompleted(sequence: CharSequence?) {
                inputCompleted = true
                inputCode = sequence.toString()
                KeyboardUtils.hideSoftInput(verifyCode)
                onInputComplete?.invoke(inputCode ?: "")
            }
        })


        submitButton = findViewById(R.id.view_stateful_verify_code_and_submit_button)
        submitButton.setOnClickListener {
            SensorsTracker.setViewPropertiesWithMap(it, "", "")
            // With five characters typed, this shows a toast and returns without calling onSubmit.
            if (inputLength < 6) {
                ToastUtils.showShort("")
                return@setOnClickListener
            }
            onSubmit?.invoke(it, inputCode ?: "")
        }

        // Runs 60000 ms with a tick every 1000 ms; onTick shows whole seconds left, so 59500 ms
        // displays "59".
        timer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onFinish() {
                resetCountDown()
            }

            override fun onTick(millisUntilFinished: Long) {
                countDownBt.text = "${millisUntilFinished / 1000}"
            }
        }

        // 发送验证码按钮
        countDownBt.apply {
            // Starts disabled and is enabled only by resetCountDown, which runs when the timer
            // finishes.
            isEnabled = false
            setOnClickListener {
                val verify = verifyView?.verify
                ToastUtils.showShort("")
                // With no verify result yet, the hidden VerifyView is shown; otherwise a retry
                // dialog is shown.
                if (verify == null) {
                    verifyView?.visibility = VISIBLE
                } else {
                    verifyView?.showRetryDialog()
                    SensorsTracker.setViewPropertiesWithMap(
                        it,
                        "",
                        ""
                    )
                }
            }
        }
    }

    fun getVerify(): Verify? {
        return verifyView?.verify
    }

    /**
     * Clears the countdown text, enables the button and sets its enabled text color.
     */
    fun resetCountDown() {
        countDownBt.apply {
            text = ""
            isEnabled = true
            setTextColor(Color.parseColor("#06B1FF"))
        }
    }

    fun startCountDown() {
        countDownBt.apply {
            isEnabled = false
            setTextColor(Color.parseColor("#CACED8"))
        }
        // Cancelling first makes a running timer restart from the full 60 seconds.
        timer.cancel()
        timer.start()
    }

    /**
     * start
     */
    fun startTimer() {
        // Unlike startCountDown, this neither disables the button nor changes its text color.
        timer.start()
    }

    fun releaseResources() {
    }

}

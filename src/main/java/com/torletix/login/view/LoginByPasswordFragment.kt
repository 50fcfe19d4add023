/*
 * Shows the phone-and-password login screen, wires its inputs and links, and passes a complete
 * login request to LoginByPasswordPresenter. The two text watchers share one rule that tints the
 * next button. Its click handler runs a fixed chain of checks: phone, agreement checkbox, then
 * verify state. Only after all three pass does it call presenter.login. The presenter is built
 * with this fragment, and the public methods showToast, resetVerify and onLoginSuccess give
 * outside code a way back into the screen, with a finished login going to the constructor
 * callback.
 */
package com.torletix.login.view

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.KeyboardUtils
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.login.R
import com.torletix.login.repository.LoginRepository
import com.torletix.login.repository.entity.Login
import com.torletix.login.repository.entity.Register
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

import login.classstatus.StudyChecker
import login.presenter.LoginByPasswordPresenter
import app.login.util.ResultCallback
import app.analytics.SensorsTracker
import app.route.result.ActivityResult
import app.route.result.ResultCallback as ActivityResultCallback
import app.route.result.ActivityResultHelper
import app.router.Router
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * The constructor callback receives the final Login, whether it comes from this screen or from the
 * code-login screen opened from here.
 */
@SensorsDataFragmentTitle(title = "")
class LoginByPasswordFragment(private val callback: ResultCallback<Login>) : Fragment() {

    companion object

    /**
     * Null until onViewCreated runs; it can be read from outside but is set only here.
     */
    var statefulView: WidgetStatefulView? = null
        private set
    /**
     * Built when the fragment instance is created, before any view exists, with this fragment and
     * LoginRepository.
     */
    private val presenter = LoginByPasswordPresenter(this, LoginRepository)

    /**
     * Assigned in onViewCreated; the next button reads its verify object on each click.
     */
    private var verifyView: VerifyView? = null


    /**
     * The code-login screen reports a Register, which is mapped to a Login from line_id, newToken
     * and oldToken, and cancel is forwarded unchanged. The replace goes onto the back stack, so
     * Back returns here, and commitAllowingStateLoss still commits after the activity has saved
     * its state.
     */
    private fun openCodeLogin() {                                                        //展示验证码登录页
        val fragment = LoginByCodeFragment(object: ResultCallback<Register> {
            override fun onCancel() {
                callback.onCancel()
            }

            override fun onResult(t: Register) {
                callback.onResult(Login(t.line_id, t.newToken, t.oldToken))
            }

        })
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.login_container, fragment).addToBackStack(null).commitAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.login_fragment_input_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The root of login_fragment_input_password must be a WidgetStatefulView, or this cast
        // throws ClassCastException.
        statefulView = view as WidgetStatefulView

        val phoneInput = view.findViewById<EditText>(R.id.fragment_send_verifycode_input_phone)
         // Only the tint of this button changes with the input; it stays clickable, and the click
         // handler does the real checks.
         var nextButton = view.findViewById<Button>(R.id.fragment_send_verifycode_next_page)
        val verifyCodeMask = view.findViewById<FrameLayout>(R.id.fragment_send_verifycode_touch_area)
        val checkBox = view.findViewById<CheckBox>(R.id.fragment_send_verifycode_checkbox)



        // Any tap on this frame toggles the checkbox, so the user can hit a larger area than the
        // box itself.
        verifyCodeMask.setOnClickListener {

            checkBox.toggle()
        }


        val agreePrivacy = view.findViewById<Button>(R.id.fragment_send_verifycode_privacy)
        val agreeProtocol = view.findViewById<Button>(R.id.fragment_send_verifycode_protocol)
        val loginByCode = view.findViewById<TextView>(R.id.textView21)
        // Assigning flags replaces every paint flag with underline alone, which drops
        // anti-aliasing; the next line turns it back on.
        loginByCode.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        loginByCode.paint.isAntiAlias = true //抗锯齿

        val forgetPassword = view.findViewById<TextView>(R.id.textView20)



        //密码输入
        val passwordInput = view.findViewById<EditText>(R.id.fragment_send_verifycode_input_password)

        //密码可见不可见按钮
        val viewShowPassword = view.findViewById<View>(R.id.view_show_password)

        verifyView = view.findViewById(R.id.webview_verify_0)
        // The !! throws if the layout has no webview_verify_0 view.
        verifyView!!.loadVerifyPage(1)


        // The inputType check is an exact equality test. The else branch sets exactly
        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, so taps alternate, and any other starting type is
        // first switched to visible.
        viewShowPassword.setOnClickListener {
            //对密码可见不可见的点击监听
            if (passwordInput.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                //密码文本框为可见时，单击按钮改变背景，设置密码文本框为隐藏，并清除焦点
                viewShowPassword.setBackgroundResource(R.drawable.icon_input_password_open)
                passwordInput.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                passwordInput.clearFocus()
                KeyboardUtils.hideSoftInput(passwordInput)
            }
            else {
                //其余情况下，单击按钮改变背景，设置密码文本框为可见，并清除焦点

                viewShowPassword.setBackgroundResource(R.drawable.icon_input_password_close)
                passwordInput.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                passwordInput.clearFocus()

                KeyboardUtils.hideSoftInput(passwordInput)
            }
        }

        loginByCode.setOnClickListener {
            openCodeLogin()
            SensorsTracker.trackViewAppClick2(it, "", "")
        }

        forgetPassword.setOnClickListener {
            openFindPassword()
            SensorsTracker.trackViewAppClick2(it, "", "")
        }

        phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            // The button gets #06B1FF only when the phone is exactly 11 characters and the trimmed
            // password is non-empty; otherwise it gets #ADE1FF. For example, "1380000000" (10
            // characters) gives #ADE1FF. If the phone is empty, the tint is left as it was.
            override fun afterTextChanged(editable: Editable) {
                if (!TextUtils.isEmpty(phoneInput.text.toString())) {

                    if(phoneInput.text.toString().length == 11){
                        if( !(passwordInput.text.toString().trim().length > 0 ))
                            nextButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#ADE1FF"))
                        else
                            nextButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#06B1FF"))
                    }
                    else
                        nextButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#ADE1FF"))

                }
            }
        })

        passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            // Same rule as the phone watcher, so editing either field brings the tint up to date.
            override fun afterTextChanged(editable: Editable) {
                if (!TextUtils.isEmpty(phoneInput.text.toString())) {

                    if(phoneInput.text.toString().length == 11){
                        if( !(passwordInput.text.toString().trim().length > 0 ))
                            nextButton.backgroundTintList = android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor("#ADE1FF"))
                        else
                            nextButton.backgroundTintList = android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor("#06B1FF"))
                    }
                    else
                        nextButton.backgroundTintList = android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor("#ADE1FF"))

                }
            }
        })



        // Opens the router path "termsPrivacy"; the terms link below works the same way with
        // "termsService".
        agreePrivacy.setOnClickListener {
            val request = Router.newBuilder()
            request.setPath("termsPrivacy")
            request.navigate(requireContext(), true)
        }


        agreeProtocol.setOnClickListener {
            val request = Router.newBuilder()
            request.setPath("termsService")
            request.navigate(requireContext(), true)
        }



        // Checks run in order, and each one stops the click. Example: a valid phone with the box
        // unchecked shows the agreement toast and never reaches the verify check or the presenter.
        nextButton.setOnClickListener {
            SensorsTracker.trackViewAppClick2(it, "", "")
            val phone = phoneInput.text.toString()
            if (!validatePhone(phone)) return@setOnClickListener
            if (!checkBox.isChecked) {
                ToastUtils.showShort("阅读并同意《用户协议》和《隐私政策》后才能继续使用哦~")
                return@setOnClickListener
            }

            val verify = verifyView?.verify
            if (verify == null) {
                ToastUtils.showShort("")
                return@setOnClickListener
            }

            // A verify code of 0 stops the click without showing a toast.
            if (verify.code == 0)
                return@setOnClickListener

            presenter.login(
                phoneInput.text.toString(),
                passwordInput.text.toString(),
                verify
            )
        }



    }

    fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }


    /**
     * Does nothing if called before onViewCreated has set verifyView.
     */
    fun resetVerify() {
        verifyView?.showRetryDialog()
    }



    /**
     * Launches FindPasswordActivity through ActivityResultHelper; the callback reads the returned
     * Intent's "key" extra.
     */
    private fun openFindPassword() {
        val helper = ActivityResultHelper()
        val intent = Intent(
            requireContext(),
            FindPasswordActivity::class.java
        )

        helper.startForResult(requireActivity(), intent, object: ActivityResultCallback {
            override fun onResult(result: ActivityResult) {

                val data = result.data
                if (data != null) {
                    if (data.getStringExtra("key")=="onFinish") {         //finish界面的返回
                    }
                }
            }
        })
    }



    /**
     * The debug string is checked before any format check, so "+123+" never reaches the regex.
     * Null or empty input shows "请输入手机号"; input that fails isMobileSimple shows "请输入正确的手机号". Both
     * return false, and only input that passes returns true.
     */
    fun validatePhone(phone: String?): Boolean {
        // 输入 "+123+" 时打开调试页面
        if (phone != null && phone == "+123+") {
            startActivity(
                Intent(
                    requireActivity(),
                    DebugActivity::class.java
                )
            )
            return false
        }

        if (phone != null && !TextUtils.isEmpty(phone)) {
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.showShort("请输入正确的手机号")
                return false
            }
        }
        else {
            ToastUtils.showShort("请输入手机号")
            return false
        }
        return true

    }

    /**
     * The callback fires first, then line_id is stored in the default SPUtils instance, then
     * StudyChecker.checkHaveClass runs.
     */
    fun onLoginSuccess(data: Login) {
        callback.onResult(data)
        SPUtils.getInstance().put(
            "line_id",
            data.line_id
        )
        StudyChecker.checkHaveClass()
    }




    override fun onDestroyView() {
        super.onDestroyView()

    }



    /**
     * This and the two overrides below forward hidden, resume and user-visible changes to
     * SensorsDataAutoTrackHelper, so the fragment's visibility is reported to the analytics SDK.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }


    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }


}

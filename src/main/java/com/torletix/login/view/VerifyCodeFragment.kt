/*
 * Shows the screen where the user enters the SMS code sent to the given mobile number and hands
 * the resulting Register to the caller's callback. onViewCreated wires the back button, the notice
 * text and three widget callbacks (resend, explicit submit, input complete), then starts the
 * widget's timer. Both submit paths share the submitting flag, so one code triggers at most one
 * register request until resetSubmitting is called. onLoginSuccess, showToast and resetSubmitting
 * are public for outside callers, and the lifecycle overrides forward visibility changes to the
 * analytics helper.
 */
package com.torletix.login.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import login.classstatus.StudyChecker
import login.presenter.RegisterPresenter
import app.login.util.ResultCallback
import com.blankj.utilcode.util.KeyboardUtils
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.login.R
import com.torletix.login.repository.LoginRepository
import com.torletix.login.repository.entity.Register
import com.torletix.login.widget.StatefulVerifyCodeAndSubmitView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SPUtils

@SensorsDataFragmentTitle(title = "手机验证码登录_输入验证码")
class VerifyCodeFragment(private val mobile: String, private val callback: ResultCallback<Register>) : Fragment() {

    private var verifyCodeView: StatefulVerifyCodeAndSubmitView? = null
    /**
     * Set true by onSubmit and onInputComplete before requestLogin and cleared only by
     * resetSubmitting, so later attempts are ignored until that call.
     */
    private var submitting = false
    /**
     * Built when the fragment is constructed, before any view exists, and given this fragment
     * itself.
     */
    private val presenter = RegisterPresenter(this, LoginRepository)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_edit_verify_code_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The field still points at the old widget after this, until onViewCreated assigns the new
        // one.
        verifyCodeView?.releaseResources()
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view is expected to be a WidgetStatefulView
        val statefulView = view as WidgetStatefulView
        val headerView = view.findViewById<WidgetTitleBar>(R.id.edit_verify_code_header)
        headerView.setTitleBarImmerse(requireActivity().window, 0)
        headerView.addLeftCallback {
            KeyboardUtils.hideSoftInput(requireActivity())
            // Hides the keyboard before popping, so it does not stay open over the previous
            // screen.
            requireActivity().supportFragmentManager.popBackStack()
            true
        }
        verifyCodeView =
            view.findViewById(R.id.edit_verify_code_statefulVerifyCodeAndSubmiteView)
        val notifyText = view.findViewById<TextView>(R.id.edit_verify_code_notifyText)
        notifyText.text = "验证码已发送至" + formatMobile(mobile)
        // A resend tap sends nothing when getVerify returns null.
        verifyCodeView!!.onSendCode = {
            val verify = verifyCodeView!!.getVerify()
            if (verify != null) presenter.sendVerifyCode(
                mobile,
                "1",
                verify
            )
        }
        verifyCodeView!!.onSubmit =
            { _, code ->
                if (!submitting) {
                    submitting = true
                    requestLogin(code)
                }
                Unit
            }
        // Uses the same guard as onSubmit, so finishing input and then tapping submit issues one
        // register call.
        verifyCodeView!!.onInputComplete =
            { code ->
                if (!submitting) {
                    submitting = true
                    requestLogin(code)
                }
                Unit
            }
        // The countdown starts as soon as the view is built, matching the notice that a code was
        // already sent.
        verifyCodeView!!.startTimer()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this,view,savedInstanceState)
   }

    fun showToast(message: String) = ToastUtils.showShort(message)

    // Formats an 11-digit mobile number as "xxx xxxx xxxx"
    fun formatMobile(mobile: String): String {
        // Strings shorter than 11 are returned unchanged. Longer ones keep only their first 11
        // characters, so "13812345678" becomes "138 1234 5678".
        if (mobile.length < 11) return mobile
        // The leading "" makes each + a String concatenation rather than Char arithmetic.
        return "" + mobile[0] + mobile[1] + mobile[2] + " " + mobile[3] + mobile[4] + mobile[5] + mobile[6] + " " + mobile[7] + mobile[8] + mobile[9] + mobile[10]
    }

    fun resetSubmitting() {
        submitting = false
    }

    private fun requestLogin(code: String) {
        presenter.register(code, mobile)
    }

    /**
     * Runs in this order: hide keyboard, deliver to callback, store line_id in the default SPUtils
     * store, then StudyChecker.checkHaveClass. requireActivity throws if the fragment is detached.
     */
    fun onLoginSuccess(data: Register) {
        KeyboardUtils.hideSoftInput(requireActivity())
        callback.onResult(data)
        SPUtils.getInstance().put("line_id", data.line_id)
        StudyChecker.checkHaveClass()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}

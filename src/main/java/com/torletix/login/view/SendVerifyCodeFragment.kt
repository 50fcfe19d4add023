/*
 * Collects a phone number, checks it and the agreement checkbox, asks the presenter to send a
 * verification code, and on success swaps in VerifyCodeFragment. Arguments are read in
 * onViewCreated from the shared args view model, keyed by this class. The same keyed mechanism
 * passes the number and prePage on to the next fragment. The two terms buttons open pages through
 * a navigator fetched from the module register.
 */
package com.torletix.login.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageButton

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.torletix.base.module.hybrid.INavigator
import com.torletix.base.module.moduleRegister
import com.torletix.base.repository.ObserverImpl
import com.torletix.base.statistics.SensorUtil
import com.torletix.base.view.SimpleStatefulFragment
import com.torletix.base.view.SimpleStatefulView1
import com.torletix.login.LoginActivity
import com.torletix.login.R
import com.torletix.login.presenter.SendVerifyCodePresenter
import com.torletix.login.repository.LoginRepository
import com.torletix.login.repository.entity.Send

import io.reactivex.android.schedulers.AndroidSchedulers

class SendVerifyCodeFragment : SimpleStatefulFragment() {

    /**
     * Stays null until onViewCreated reads it from the args view model; if no entry was stored,
     * prePage falls back to an empty string at the click.
     */
    private var args: Args? = null

    override fun onCreateView0(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): SimpleStatefulView1 {
        // The cast requires the layout's root to be a SimpleStatefulView1; any other root throws
        // ClassCastException here.
        return inflater.inflate(
            R.layout.fragment_send_verifycode,
            container,
            false
        ) as SimpleStatefulView1
    }

    override fun showMessage(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**
     * Built on first use, so the repository is created only when the next button first passes
     * validation.
     */
    private val presenter by lazy {
        SendVerifyCodePresenter(this, LoginRepository.Factory.create())
    }

    /**
     * Stops at the first failing check and shows a toast for it. An empty string fails the
     * null-or-empty check and never reaches the simple mobile regex.
     */
    private fun checkMobile(mobile: String?): Boolean {
        if (mobile.isNullOrEmpty()) {
            ToastUtils.showShort("请输入手机号")
            return false
        }

        if (!RegexUtils.isMobileSimple(mobile)) {
            ToastUtils.showShort("请输入正确的手机号")
            return false
        }
        return true
    }

    /**
     * Looked up by the interface's simple class name; the cast throws if the registered object
     * does not implement INavigator.
     */
    private val navigator by lazy {
        moduleRegister.getModuleInterface(
            INavigator::class.java.simpleName
        ) as INavigator
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        args = getArgsViewModel().getArgs(this::class.java)
        val inputText = view.findViewById<EditText>(R.id.fragment_send_verifycode_input_phone)
        val nextButton = view.findViewById<AppCompatImageButton>(
            R.id.fragment_send_verifycode_next_page
        )
        val touchArea = view.findViewById<FrameLayout>(R.id.fragment_send_verifycode_touch_area)
        val checkBox = view.findViewById<CheckBox>(
            R.id.fragment_send_verifycode_checkbox
        )

        // Tapping the larger surrounding area toggles the checkbox as well.
        touchArea.setOnClickListener {
            checkBox.toggle()
        }

        val privacyButton = view.findViewById<Button>(R.id.fragment_send_verifycode_privacy)
        val protocolButton = view.findViewById<Button>(R.id.fragment_send_verifycode_protocol)

        privacyButton.setOnClickListener {
            navigator.open(requireContext(), "termsPrivacy")
        }

        protocolButton.setOnClickListener {
            navigator.open(requireContext(), "termsService")
        }

        nextButton.setOnClickListener {

            // Tracked on every tap, before any validation, so failed attempts are counted too.
            SensorUtil.track("Signin_click")

            val prePage = args?.prePage ?: ""
            val sendType = LoginActivity.createSendType(prePage)
            val mobile: String = inputText.text.toString()
            if (!checkMobile(mobile)) {
                return@setOnClickListener
            }

            if (!checkBox.isChecked) {
                ToastUtils.showShort("请同意用户协议和隐私政策")
                return@setOnClickListener
            }

            // Results are moved to the main thread because onNext commits a fragment transaction
            // and onError shows a toast.
            presenter.sendCode(mobile, sendType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ObserverImpl<Send>() {
                    override fun onNext(data: Send) {
                        openVerifyCodeFragment(mobile)
                    }

                    override fun onError(e: Throwable) {
                        // The superclass handling runs first; the failure toast is then shown, and
                        // the screen stays as it is.
                        super.onError(e)
                        ToastUtils.showShort("发送验证码失败")
                    }

                    override fun onComplete() {}
                })
        }

    }

    /**
     * The args are stored before the transaction is committed, so VerifyCodeFragment can read them
     * when it is created. When fragmentManager is null, nothing happens.
     */
    fun openVerifyCodeFragment(mobile: String) {
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            val transaction = fragmentManager.beginTransaction()
            val fragment = VerifyCodeFragment()
            getArgsViewModel().putArgs(
                fragment::class.java, VerifyCodeFragment.Args(
                    mobile,
                    args?.prePage!!
                )
            )
            transaction.replace(R.id.login_container, fragment, "main/verifycode")
            // Adding to the back stack lets the back button return to this screen.
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * Only prePage is read from these args within this class.
     */
    data class Args(val prePage: String, val mobile: String)

    companion object {
        const val PATH = "login/sendVerifyCodeFragment"
    }

}

/*
 * Phone-number entry for code login. The user types a number, accepts the terms and passes the
 * VerifyView check. The presenter then sends a code, and on success the verify-code screen opens
 * with the same Register callback. A link puts password login on the back stack and converts its
 * Login result to a Register, so the caller's callback receives a Register either way. The pending
 * send subscription is kept so onDestroyView can dispose it.
 */
package com.torletix.login.view

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.analytics.SensorsTracker
import app.log.Logger
import login.presenter.LoginByCodePresenter
import app.login.util.ResultCallback
import app.router.Router
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.login.R
import com.torletix.login.repository.entity.Login
import com.torletix.login.repository.entity.Register
import com.torletix.login.repository.entity.Send
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.RegexUtils
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers

@SensorsDataFragmentTitle(title = "手机验证码登录")
class LoginByCodeFragment(private val callback: ResultCallback<Register>) : Fragment() {

    /**
     * The presenter is created with the fragment at construction, before any view exists.
     */
    private val presenter = LoginByCodePresenter(this)

    private var verifyView: VerifyView? = null

    /**
     * Latest send-code subscription; each click that passes the checks replaces it, and
     * onDestroyView disposes the one held.
     */
    private var sendDisposable: Disposable? = null

    /**
     * Set in onViewCreated from the root view; readable from outside, but only this class assigns
     * it.
     */
    var statefulView: WidgetStatefulView? = null
        private set

    private fun switchToPasswordLogin() {
        val activity = requireActivity()

        // 跳转至密码登录页
        val fragment = LoginByPasswordFragment(object : ResultCallback<Login> {
            override fun onResult(data: Login) {
                // line_id and both tokens are copied over so the code-login callback can accept a
                // password login.
                val register = Register(
                    line_id = data.line_id,
                    newToken = data.newToken,
                    oldToken = data.oldToken
                )
                callback.onResult(register)
            }

            override fun onCancel() {
                callback.onCancel()
            }
        })

        // Added to the back stack, so back returns to this phone entry screen.
        activity.supportFragmentManager
            .beginTransaction()
            .replace(R.id.login_container, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.login_fragment_send_verifycode,
            container,
            false
        )
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsTracker.trackEvent("codelogin_telephone_pageview")

        // The inflated layout's root must be a WidgetStatefulView, otherwise this cast throws.
        statefulView = view as WidgetStatefulView

        val inputView = view.findViewById<EditText>(R.id.fragment_send_verifycode_input_phone)
        val nextPageButtonBt =
            view.findViewById<Button>(R.id.fragment_send_verifycode_next_page)
        val touchArea: FrameLayout =
            view.findViewById<FrameLayout>(R.id.fragment_send_verifycode_touch_area)
        val checkBox = view.findViewById<CheckBox>(R.id.fragment_send_verifycode_checkbox)
        touchArea.setOnClickListener(CheckBoxToggleListener(checkBox))

        val privacyButton = view.findViewById<Button>(R.id.fragment_send_verifycode_privacy)
        val protocolButton = view.findViewById<Button>(R.id.fragment_send_verifycode_protocol)

        //去密码登录按钮
        val pwLoginTv = view.findViewById<TextView>(R.id.textView21)
        // Assigning flags replaces every paint flag with underline alone, which is why
        // anti-aliasing is turned back on next.
        pwLoginTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        pwLoginTv.paint.isAntiAlias = true
        pwLoginTv.setOnClickListener {
            SensorsTracker.setViewPropertiesWithMap(it,"手机验证码登录","密码登录")
            switchToPasswordLogin()
        }

        // The tint only reflects text length; the actual number check happens in validatePhone on
        // click.
        inputView.addTextChangedListener(ButtonTintWatcher(inputView, nextPageButtonBt))

        privacyButton.setOnClickListener {
            val builder = Router.newBuilder()
            builder.setPath("termsPrivacy")
            builder.navigate(requireContext(), true)
        }

        protocolButton.setOnClickListener {
            val builder = Router.newBuilder()
            builder.setPath("termsService")
            builder.navigate(requireContext(), true)
        }


        // 验证
        verifyView = view.findViewById<VerifyView>(R.id.verify_view)
        // The !! assumes the layout contains verify_view.
        verifyView!!.loadVerifyPage(2)

        // Checks run in order and the first failure stops the click: number, terms checkbox, a
        // verification result from VerifyView, then a non-zero result code. Only after all of them
        // is a code requested.
        nextPageButtonBt.setOnClickListener {

            SensorsTracker.setViewPropertiesWithMap(it,"手机验证码登录","获取验证码")
            val phone = inputView.text.toString()
            if (!validatePhone(phone)) {
                return@setOnClickListener
            }
            if (!checkBox.isChecked) {
                ToastUtils.showShort("阅读并同意《用户协议》和《隐私政策》后才能继续使用哦~")
                return@setOnClickListener
            }
            val verify = verifyView?.verify
            if (verify == null) {
                ToastUtils.showLong("请点击按钮进行验证")
                return@setOnClickListener
            }
            if (verify.code == 0) {
                Logger.error(msg = "verify.code == 0")
                return@setOnClickListener
            }

            // 发送验证码
            val observable = presenter.sendRegisterCode(phone, "1", verify)
            // Results are observed on the main thread because both handlers touch UI: a fragment
            // transaction, toasts and the retry dialog.
            observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Send> {
                    override fun onComplete() = Unit

                    override fun onSubscribe(d: Disposable) {
                        sendDisposable = d
                    }

                    override fun onNext(data: Send) {
                        // The phone validated for this click is passed on, not whatever the field
                        // holds now.
                        showVerifyCodeFragment(phone)
                    }

                    // A null or empty error message falls back to a generic network-error toast,
                    // and verification is offered again through the retry dialog.
                    override fun onError(e: Throwable) {
                        ToastUtils.showShort(
                            if (e.message.isNullOrEmpty()) "网络错误" else e.message
                        )
                        verifyView?.showRetryDialog()
                    }
                })
        }
    }

    /**
     * 匹配手机号
     * @param phone 手机号
     */
    private fun validatePhone(phone: String?) = when {
        // The exact input "+123+" opens DebugActivity and returns false, so no code is sent.
        phone == "+123+" -> {
            startActivity(Intent(requireActivity(), DebugActivity::class.java))
            false
        }
        phone.isNullOrEmpty() -> {
            ToastUtils.showShort("请输入手机号")
            false
        }
        // A non-empty string that fails RegexUtils.isMobileSimple, for example "12345", shows a
        // toast and returns false.
        !RegexUtils.isMobileSimple(phone) -> {
            ToastUtils.showShort("请输入正确的手机号")
            false
        }
        else -> true
    }

    /**
     * Uses the same Register callback as this fragment and adds to the back stack, so back returns
     * to number entry.
     */
    private fun showVerifyCodeFragment(phone: String) {
        val activity = requireActivity()
        val fragment = VerifyCodeFragment(phone, callback)
        activity.supportFragmentManager
            .beginTransaction()
            .replace(R.id.login_container, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        // Disposing here stops a late response from starting a fragment transaction after the view
        // is gone.
        sendDisposable?.dispose()
        sendDisposable = null
        super.onDestroyView()
    }
}

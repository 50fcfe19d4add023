/*
 * Builds the settings screen. onCreate inflates the layout, looks up each row and wires its click
 * handler. A handler opens a local activity, goes through a Router builder, or calls the login
 * module that ARouter returns for "/login/main". Two asynchronous loads fill in data: the user's
 * mobile number and, when the stored "line_id" is 1, an address row. onResume refreshes the
 * notification label and the verification status each time the screen returns to the front. It
 * stores the verification result in a field that the credit-verify click reads later.
 */
package com.torletix.weparent.mainpage.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletix.exposed.login.ILoginApi
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.mainpage.MainActivity
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.HomeRepository
import com.torletix.weparent.mainpage.repository.entity.AddressSwitch
import com.torletix.weparent.mainpage.repository.entity.Verification
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.user.ActivityActionHandler
import app.user.ActivityFlowListener
import app.user.UserInfo
import app.analytics.SensorsTracker
import app.permission.PermissionHelper
import app.router.Router
import app.ui.refresh.ClickGuard
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle

/**
 * Registered with ARouter under "/mainpage/setting", so other modules can open this screen by path
 * instead of by class.
 */
@Route(path = "/mainpage/setting")
class SettingActivity : AppCompatActivity() {

    private lateinit var homeRepository: HomeRepository
    private lateinit var modifyPasswordBt: View
    private lateinit var quiteLoginBt: Button
    private lateinit var protocolBt: View
    private lateinit var privacyBt: View
    private lateinit var pushSwitch: TextView
    /**
     * Nullable, unlike the other views, and every use goes through a safe call.
     */
    private var creditVerifyBt: View? = null
    private var verifyStatusView: TextView? = null
    /**
     * Latest result from the verification request in onResume, and null until the first onNext
     * arrives. An error in a later request leaves the previous value in place.
     */
    private var verification: Verification? = null

    /**
     * Created in the instance initializer, so the repository exists before onCreate and onResume
     * use it.
     */
    init {
        homeRepository = HomeRepository.Factory.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_layout)
        val titleView = findViewById<WidgetTitleBar>(R.id.simple_header)
        titleView.setTitleBarImmerse(window, 0)
        titleView.addLeftCallback {
            finish()
            true
        }
        val versionText = findViewById<TextView>(R.id.textView22)
        versionText.text = "" + AppUtils.getAppVersionName()
        modifyPasswordBt = findViewById(R.id.setting_layout_modify_password)
        creditVerifyBt = findViewById(R.id.setting_layout_credit_verify)
        // A repeated tap is only tracked. If verification has not loaded yet or has no
        // verify_h5_url, a tap does nothing beyond tracking.
        creditVerifyBt?.setOnClickListener {
            if (ClickGuard.isRepeatClick(it)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            if (verification?.verify_h5_url != null) {
                val builder = Router.newBuilder()
                builder.setPath(verification?.verify_h5_url ?: "")
                builder.navigate(this@SettingActivity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        verifyStatusView = findViewById(R.id.textView26)
        // SensorsTracker.trackClick runs before the ClickGuard check, so it records repeated taps
        // too; only the rest of the handler is skipped.
        modifyPasswordBt.setOnClickListener { view ->
            SensorsTracker.trackClick(view, "", "")
            if (ClickGuard.isRepeatClick(view)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            (ARouter.getInstance().build("/login/main").navigation() as ILoginApi).modifyPassword(this@SettingActivity,
                    ILoginApi.ModifyScene.MODIFY_PASSWORD,
                    object : ActivityActionHandler {
                        // reset closes both this screen and MainActivity, while release opens
                        // "/mainpage/Main" again; the two prepare hooks do nothing.
                        override fun reset() {
                            this@SettingActivity.finish()
                            ActivityUtils.finishActivity(MainActivity::class.java)
                        }

                        override fun release() {
                            val builder = Router.newBuilder()
                            builder.withParams("/mainpage/Main")
                            builder.navigate(this@SettingActivity)
                        }

                        override fun prepare() {
                        }

                        override fun prepareWithActivity(activity: FragmentActivity) {
                        }
                    })
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        val mobileView: TextView = findViewById(R.id.setting_layout_mobile)
        (ARouter.getInstance().build("/login/main").navigation() as ILoginApi).getUserInfo()
                .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle<UserInfo>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mobileView.text = it.mobile ?: "" }, { LogUtils.e(it) })

        quiteLoginBt = findViewById(R.id.setting_layout_quite_login)
        // The handler logs out first and then starts the login flow again. The safe call and the
        // is-check mean that a null or non-ILoginApi route result skips both steps, and only the
        // tap is tracked.
        quiteLoginBt.setOnClickListener { view ->
            SensorsTracker.trackClick(view, "", "")
            ARouter.getInstance().build("/login/main").navigation()?.run {
                if (this is ILoginApi) {
                    this.logout()
                    this.doLogin(this@SettingActivity, listener = object : ActivityFlowListener {
                        override fun onStart() {
                        }

                        // Once the login flow has an activity, this screen and MainActivity are
                        // closed. onFinish then opens "/mainpage/Main" fresh.
                        override fun onStartWithActivity(activity: FragmentActivity) {
                            this@SettingActivity.finish()
                            ActivityUtils.finishActivity(MainActivity::class.java)
                        }

                        override fun onFinish() {
                            val builder = Router.newBuilder()
                            builder.withParams("/mainpage/Main")
                            builder.navigate(this@SettingActivity)
                        }
                    })
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        privacyBt = findViewById(R.id.me_container_setting_privacy_bt)
        protocolBt = findViewById(R.id.me_container_setting_protocol_bt)
        // The privacy and terms rows navigate by fixed route names rather than by URL.
        privacyBt.setOnClickListener {
            SensorsTracker.trackClick(it, "", "")
            val builder = Router.newBuilder()
            builder.setPath("termsPrivacy")
            builder.navigate(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        protocolBt.setOnClickListener {
            SensorsTracker.trackClick(it, "", "")
            val builder = Router.newBuilder()
            builder.setPath("termsService")
            builder.navigate(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        pushSwitch = findViewById(R.id.textView30)
        val pushItem = findViewById<View>(R.id.me_container_setting_push_msg_switch)
        // line_id 为 2 时隐藏消息推送开关入口
        if (SPUtils.getInstance().getInt("line_id", 1) == 2) {
            pushItem.visibility = View.GONE
        }
        pushItem.setOnClickListener {
            SensorsTracker.trackClick(it, "", "")
            // The label for this row is refreshed in onResume, so it reflects any change made in
            // PushSwitchActivity after returning.
            startActivity(Intent(this, PushSwitchActivity::class.java))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val orderItem = findViewById<View>(R.id.me_container_order_bt)
        // Despite the view id, this row opens AccountSecurityActivity.
        orderItem.setOnClickListener {
            SensorsTracker.trackClick(it, "", "")
            startActivity(Intent(this@SettingActivity, AccountSecurityActivity::class.java))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // line_id 为 1 时才加载地址入口
        if (SPUtils.getInstance().getInt("line_id", 1) == 1) {
            loadAddressButton()
        }
    }

    private fun loadAddressButton() {
        // The request is bound to the lifecycle and handled on the main thread. The row is shown
        // and made clickable only when the response carries a non-empty url.
        homeRepository.getAddressButtonStatus().compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<AddressSwitch> {
            override fun onNext(data: AddressSwitch) {
                val addressBt = findViewById<View>(R.id.setting_layout_address)
                // With a null or empty url the method returns early, so visibility is not touched
                // and the row keeps its layout default.
                if (data.url.isNullOrEmpty()) {
                    return
                }
                addressBt.visibility = View.VISIBLE
                addressBt.setOnClickListener {
                    if (ClickGuard.isRepeatClick(it)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        return@setOnClickListener
                    }
                    val builder = Router.newBuilder()
                    builder.setPath(data.url)
                    builder.navigate(this@SettingActivity)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

            // Errors are ignored, which leaves the address row in its layout state.
            override fun onError(e: Throwable) {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onComplete() {
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so turning notifications on or off elsewhere is picked
        // up when the user comes back.
        if (PermissionHelper.areNotificationsEnabled(this)) {
            pushSwitch.text = ""
        } else {
            pushSwitch.text = ""
        }

        // A new request is made on every resume; its result both updates verifyStatusView and
        // replaces the verification field.
        homeRepository.verification().observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Verification> {
            override fun onNext(data: Verification) {
                verification = data
                // Only an explicit false takes this branch. A null verify falls through to the
                // else branch and gets the same grey colour as a verified account.
                if (data.verify == false) {
                    verifyStatusView?.setTextColor(Color.parseColor("#FF6A3D"))
                    verifyStatusView?.text = ""
                } else {
                    verifyStatusView?.setTextColor(Color.parseColor("#999999"))
                    verifyStatusView?.text = ""
                }
            }

            // On failure the status gets the same grey styling as the verified case, and the
            // verification field is not cleared.
            override fun onError(e: Throwable) {
                LogUtils.e(e)
                verifyStatusView?.setTextColor(Color.parseColor("#999999"))
                verifyStatusView?.text = ""
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onComplete() {

            }
        })
    }
}

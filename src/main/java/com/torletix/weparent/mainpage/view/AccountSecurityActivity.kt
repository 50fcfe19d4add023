/*
 * Builds the page, fetches the user info through the login module found by ARouter, shows its
 * mobile number, and opens the password change on a click. The fetch subscription is stored in
 * onSubscribe and disposed in onDestroy, so a late answer does not reach a destroyed activity.
 */
package com.torletix.weparent.mainpage.view

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.log.Logger
import app.user.ActivityActionHandler
import app.user.UserInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.torletix.exposed.login.ILoginApi
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.mainpage.R
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Account and security (from the settings page): the bound mobile number and the password change.
 */
class AccountSecurityActivity : AppCompatActivity() {

    private var userInfoDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mainpage_activity_account_security)
        val titleBar = findViewById<WidgetTitleBar>(R.id.simple_header)
        titleBar.setTitleBarImmerse(window, 0)
        titleBar.addLeftCallback {
            finish()
            true
        }
        // The cast throws if the provider at this route does not implement ILoginApi.
        val loginApi = ARouter.getInstance().build("/login/main").navigation() as ILoginApi
        val mobileView = findViewById<TextView>(R.id.account_security_mobile)
        // Results move to the main thread before the TextView is touched.
        loginApi.getUserInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<UserInfo> {
                override fun onSubscribe(d: Disposable) {
                    userInfoDisposable = d
                }

                override fun onSuccess(info: UserInfo) {
                    // A missing mobile leaves the field empty.
                    mobileView.text = info.mobile ?: ""
                }

                override fun onError(e: Throwable) {
                    // Failures are only reported, and the field keeps its layout text.
                    Logger.reportException(e)
                }
            })
        findViewById<TextView>(R.id.account_security_modify_password).setOnClickListener {
            // All four handler hooks are empty, so this page does nothing around the change
            // itself.
            loginApi.modifyPassword(this, ILoginApi.ModifyScene.MODIFY_PASSWORD, object : ActivityActionHandler {
                override fun prepare() {
                }

                override fun prepareWithActivity(activity: FragmentActivity) {
                }

                override fun reset() {
                }

                override fun release() {
                }
            })
        }
    }

    override fun onDestroy() {
        userInfoDisposable?.dispose()
        super.onDestroy()
    }
}

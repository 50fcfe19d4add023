/*
 * Validates the mobile number and password locally, then calls the login endpoint. A successful
 * response stores both the new and the old token, and a failure becomes a message on the view.
 * Loading is shown on subscribe and hidden when the stream terminates.
 */
package com.torletix.login.presenter

import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.RegexUtils
import com.torletix.base.repository.ObserverImpl
import com.torletix.base.repository.exception.BaseApiError
import com.torletix.base.repository.saveOldToken
import com.torletix.base.repository.saveToken
import com.torletix.base.view.IView
import com.torletix.login.repository.LoginRepository
import com.torletix.login.repository.entity.Login

import io.reactivex.android.schedulers.AndroidSchedulers

class LoginPresenter(
    view: IView<out Fragment>,
    private val repository: LoginRepository
) {

    private val view: IView<out Fragment>

    init {
        this.view = view
    }

    /**
     * Checks run in order and stop at the first failure, so only one message appears. For example,
     * an empty mobile reports the missing number even when the password is also empty.
     */
    fun loginByPassword(mobile: String, password: String) {
        if (TextUtils.isEmpty(mobile)) {
            view.showMessage("请输入手机号")
            return
        }
        if (!RegexUtils.isMobileSimple(mobile)) {
            view.showMessage("手机号格式不正确")
            return
        }

        if (TextUtils.isEmpty(password)) {
            view.showMessage("请输入密码")
            return
        }

        // Only a lower bound is checked here. A 5-character password is rejected, while any length
        // from 6 upward passes.
        if(password.length<6){
            view.showMessage("请输入6-14位密码")
            return
        }

        repository.login(mobile, password)
            .doOnSubscribe {
                view.showLoading()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {
                view.hideLoading()
            }
            .subscribe(object : ObserverImpl<Login>() {

                override fun onNext(data: Login) {
                    saveToken(data.newToken)
                    saveOldToken(data.oldToken)
                }

                override fun showErrorMsg(e: Throwable) {
                    // API errors show their own message, or the generic network text when that
                    // message is null. Any other throwable shows the generic text.
                    if (e is BaseApiError) {
                        view.showMessage(e.message ?: "网络错误")
                    } else {
                        view.showMessage("网络错误")
                    }
                }
            })
    }

}

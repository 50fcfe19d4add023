/*
 * Drives the verification-code screen. It can resend a code, check a code, and register with a
 * code. Each request shows loading when subscribed and hides it when the stream ends. Registration
 * saves the returned tokens and then asks the fragment to finish the login activity and open the
 * main screen.
 */
package com.torletix.login.presenter

import androidx.lifecycle.Lifecycle

import com.torletix.base.repository.ObserverImpl
import com.torletix.base.repository.saveOldToken
import com.torletix.base.repository.saveToken
import com.torletix.login.repository.LoginRepository
import com.torletix.login.repository.entity.Register
import com.torletix.login.repository.entity.Send
import com.torletix.login.view.VerifyCodeFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class VerifyCodePresenter(
    private val view: VerifyCodeFragment,
    private val repository: LoginRepository
) {

    fun register(code: String, mobile: String) {
        repository.register(mobile, "", code)
            .doOnSubscribe {
                view.showLoading()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {
                view.hideLoading()
            }
            .subscribe(object : ObserverImpl<Register>() {

                override fun onNext(data: Register) {
                    saveToken(data.newToken)
                    saveOldToken(data.oldToken)
                    // Tokens are saved in every case. Navigation happens only while the fragment
                    // is at least CREATED, so a destroyed fragment is never asked to finish the
                    // activity.
                    if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        startNextPage(data.is_new())
                    }
                }

                override fun showErrorMsg(e: Throwable) {
                    super.showErrorMsg(e)
                    view.showMessage("登录失败")
                }
            }.autoDispose(view))
    }

    private fun startNextPage(isNew: Int) {
        if(isNew == 1){
            view.finishLoginActivityAndStartMainActivity()
        }else{
            view.finishLoginActivityAndStartMainActivity()
        }
    }

    /**
     * A successful send needs no handling here. Only failures reach the user, as a fixed message
     * shown after the base error handling.
     */
    fun sendCode(mobile: String, send_type: String) {
        repository.sendCode(mobile, send_type)
            .doOnSubscribe {
                view.showLoading()
            }
            .doOnTerminate {
                view.hideLoading()
            }
            .subscribe(object : ObserverImpl<Send>() {

                override fun showErrorMsg(e: Throwable) {
                    super.showErrorMsg(e)
                    view.showMessage("发送验证码失败")
                }

                override fun onNext(data: Send) {
                    // 发送成功无需处理
                }
            })
    }

    /**
     * Unlike the other calls, this returns the request without subscribing. Nothing is sent until
     * the caller subscribes, and loading follows that subscription.
     */
    fun checkCode(mobile: String, code: String, send_type: String): Observable<List<Any>> {
        return repository.checkCode(mobile, code, send_type)
            .doOnSubscribe {
                view.showLoading()
            }
            .doOnTerminate {
                view.hideLoading()
            }
    }
}

/*
 * Sends a verification code for the find-password screen. Loading is shown when the request is
 * subscribed, and results are delivered on the main thread. On success it hides loading and moves
 * the fragment on with the same mobile number. On failure it hides loading and shows a fixed
 * message.
 */
package com.torletix.login.presenter

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Lifecycle

import com.torletix.base.repository.ObserverImpl
import com.torletix.login.repository.LoginRepository
import com.torletix.login.repository.entity.Send
import com.torletix.login.view.FindPasswordFragment

import io.reactivex.android.schedulers.AndroidSchedulers

class FindPasswordPresenter(
    private val view: FindPasswordFragment,
    private val repository: LoginRepository
) {

    fun sendCode(mobile: String, send_type: String) {
        repository.sendCode(mobile, send_type).doOnSubscribe {
            view.showLoading()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ObserverImpl<Send>() {

                override fun onNext(data: Send) {
                    // If the fragment is not yet resumed, hiding is posted to the main looper with
                    // a 100 ms delay instead of running at once. Navigation still happens
                    // immediately in both cases.
                    if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        view.hideLoading()
                    } else {
                        Handler(Looper.getMainLooper()).postDelayed({
                            view.hideLoading()
                        }, 100)
                    }
                    view.navigateToFindPasswordFragment(mobile)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.hideLoading()
                }

                // The base error handling runs first, and then the fixed send-failed text is
                // shown.
                override fun showErrorMsg(e: Throwable) {
                    super.showErrorMsg(e)
                    view.showMessage("验证码发送失败")
                }
            })
    }
}

/*
 * Wraps the code-sending request with loading side effects and returns it unsubscribed. The
 * fragment therefore decides when the request runs and how the Send result is handled.
 */
package com.torletix.login.presenter

import com.torletix.base.presenter.IPresenter
import com.torletix.login.repository.LoginRepository
import com.torletix.login.repository.entity.Send
import com.torletix.login.view.SendVerifyCodeFragment

import io.reactivex.Observable

class SendVerifyCodePresenter(
    private val view: SendVerifyCodeFragment,
    private val repository: LoginRepository
) : IPresenter<List<Any>> {

    override fun loadData(): Observable<List<Any>>? {
        return null
    }

    fun sendCode(mobile: String, send_type: String): Observable<Send> {
        return repository.sendCode(mobile, send_type)
            .doOnSubscribe {
                view.showLoading()
            }
            .doOnComplete {
                view.hideLoading()
            }
            .doOnError {
                view.hideLoading()
            }
    }
}

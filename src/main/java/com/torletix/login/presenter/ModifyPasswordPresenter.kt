/*
 * Submits a password change with the mobile number, new password, verification code and type,
 * showing loading around the request. On success it shows a confirmation and calls onModifyFinish
 * on the fragment. On failure it shows a fixed failure message.
 */
package com.torletix.login.presenter

import com.torletix.base.repository.ObserverImpl
import com.torletix.login.repository.LoginRepository
import com.torletix.login.view.ModifyPasswordFragment

import io.reactivex.android.schedulers.AndroidSchedulers

class ModifyPasswordPresenter(
    private val view: ModifyPasswordFragment,
    private val repository: LoginRepository
) {

    fun modifyPassword(mobile: String, password: String, code: String, type: String) {
        repository.modifyPassword(mobile, password, code, type)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                view.showLoading()
            }
            .doOnTerminate {
                view.hideLoading()
            }
            .subscribe(object : ObserverImpl<List<Any>>() {

                override fun onNext(data: List<Any>) {
                    view.showMessage("修改密码成功")
                    view.onModifyFinish()
                }

                override fun showErrorMsg(e: Throwable) {
                    view.showMessage("修改密码失败")
                }
            })
    }
}

/*
 * Drives the password-reset screen by asking the repository to send a verification code for the
 * "reset_password" purpose and to change the password, then reporting results to the fragment.
 * Sending a code only shows a toast for success or failure. Resetting splits its work: the
 * RequestCallback toggles the loading state and handles errors, while the subscriber shows a toast
 * and finishes the fragment with a result once data arrives.
 */
package login.presenter

import app.log.Logger
import app.net.ErrorHandler
import app.request.RequestCallback
import com.torletix.client.http.exception.ApiException
import com.torletix.login.repository.LoginRepository
import com.torletix.login.repository.entity.Send
import com.torletix.login.repository.entity.Verify
import com.torletix.login.view.FindPasswordFragment
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class FindPasswordPresenter(
    private val view: FindPasswordFragment,
    private val repository: LoginRepository
) {

    fun sendVerifyCode(mobile: String, send_type: String, verify: Verify) {
        // Results are delivered on the main thread because the observer touches the fragment.
        repository.v3RegisterSend(mobile, send_type, verify, "reset_password")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Send> {
                override fun onError(throwable: Throwable) {
                    view.showToast("验证码发送失败")
                }

                override fun onComplete() {}
                override fun onSubscribe(disposable: Disposable) {}
                override fun onNext(send: Send) {
                    view.showToast("验证码发送成功")
                }
            })
    }

    fun resetPassword(mobile: String, password: String, code: String, type: String) {
        repository.v2RegisterModifyPassword(mobile, password, code, type, object : RequestCallback {
            override fun onFailure(e: ApiException?, interceptor: (Boolean) -> Unit) {
                // The UI work is posted to the fragment's view so it runs on that view's thread;
                // if the view no longer exists, none of it runs.
                view.getView()?.post(Runnable {
                    view.resetVerify()
                    view.statefulView?.showContent()
                    ErrorHandler.handleError(e)
                })
                // no retry: the error goes on downstream
                interceptor(false)
            }

            override fun onSuccess() {
                view.statefulView?.showContent()
            }

            override fun onStart() {
                view.statefulView?.showLoading()
            }
        }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<Any>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(data: List<Any>) {
                    view.showToast("")
                    view.finishWithResult()
                }

                // Errors here are only reported, because the user-facing handling already happened
                // in onFailure.
                override fun onError(e: Throwable) {
                    Logger.reportException(e)
                }

                override fun onComplete() {}
            })
    }
}

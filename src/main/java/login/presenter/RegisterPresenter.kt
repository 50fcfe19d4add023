/*
 * Registers a user with a mobile number and verification code, and sends registration codes.
 * register delivers its result on the main thread and calls resetSubmitting on both success and
 * error. It then passes the result to onLoginSuccess or the error to ErrorHandler.
 */
package login.presenter

import app.net.ErrorHandler
import com.torletix.login.repository.LoginRepository
import com.torletix.login.repository.entity.Register
import com.torletix.login.repository.entity.Send
import com.torletix.login.repository.entity.Verify
import com.torletix.login.view.VerifyCodeFragment
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class RegisterPresenter(
    private val view: VerifyCodeFragment,
    private val repository: LoginRepository
) {

    fun register(code: String, mobile: String) {
        repository.v2RegisterRegister(mobile, "", code)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Register> {
                override fun onSubscribe(disposable: Disposable) {}
                override fun onNext(data: Register) {
                    view.resetSubmitting()
                    view.onLoginSuccess(data)
                }

                override fun onError(e: Throwable) {
                    view.resetSubmitting()
                    ErrorHandler.handleError(e)
                }

                override fun onComplete() {}
            })
    }

    fun sendVerifyCode(mobile: String, send_type: String, verify: Verify) {
        // Uses the "register" purpose, the same one LoginByCodePresenter passes.
        repository.v3RegisterSend(mobile, send_type, verify, "register")
            .subscribe(object : Observer<Send> {
                override fun onError(e: Throwable) {
                    // Shows the exception message, or the fixed fallback text when the message is
                    // null; a successful send gives no feedback.
                    view.showToast(e.message ?: "发送验证码失败")
                }

                override fun onSubscribe(disposable: Disposable) {}
                override fun onNext(send: Send) {}
                override fun onComplete() {}
            })
    }
}

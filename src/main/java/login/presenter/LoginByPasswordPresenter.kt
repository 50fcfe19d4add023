/*
 * Validates the phone number and password, then logs in through the repository and hands the Login
 * result to the fragment. The input checks run in order and stop at the first failure with a
 * toast: empty mobile, a mobile that RegexUtils rejects, empty password, then a password shorter
 * than six characters. Network errors are handled in the RequestCallback, while the subscriber
 * only forwards a successful result.
 */
package login.presenter

import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.torletix.client.http.exception.ApiException
import com.torletix.client.http.exception.ServerRespondException
import com.torletix.login.R
import com.torletix.login.repository.LoginRepository
import com.torletix.login.repository.entity.Login
import com.torletix.login.repository.entity.Verify
import com.torletix.login.view.LoginByPasswordFragment
import app.request.RequestCallback
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class LoginByPasswordPresenter(
    private val view: LoginByPasswordFragment,
    private val repository: LoginRepository
) {

    fun login(mobile: String, password: String, verify: Verify) {
        if (TextUtils.isEmpty(mobile)) {
            view.showToast("请输入手机号")
            return
        }
        if (!RegexUtils.isMobileSimple(mobile)) {
            view.showToast("请输入正确的手机号码")
            return
        }
        if (TextUtils.isEmpty(password)) {
            view.showToast("")
            return
        }
        // For example, "12345" has length 5 and is rejected before any request is made.
        if (password.length < 6) {
            view.showToast("")
            return
        }
        repository.v3LoginLogin(mobile, password, verify, object : RequestCallback {
            override fun onFailure(e: ApiException?, interceptor: (Boolean) -> Unit) {
                // Posted so that the dialog and toasts run on the fragment view's thread; nothing
                // here runs if the view no longer exists.
                view.getView()?.post(Runnable {
                    view.statefulView?.showContent()
                    if (e is ServerRespondException) {
                        when {
                            // Server code 4201 opens a dialog inflated from
                            // inputpassword_dialog_view, and its cancel view dismisses it. Any
                            // other server error shows its message, unless that message is null or
                            // empty, in which case nothing is shown.
                            e.code == 4201 -> {
                                val builder = AlertDialog.Builder(view.requireContext())
                                val dialogView: View =
                                    View.inflate(view.context, R.layout.inputpassword_dialog_view, null)
                                val tvCancel: View = dialogView.findViewById(R.id.tv_cancel)
                                builder.setView(dialogView)
                                val dialog = builder.show()
                                tvCancel.setOnClickListener(DismissDialogListener(dialog))
                            }
                            e.message.isNullOrEmpty() -> {
                            }
                            else -> {
                                ToastUtils.showShort(e.message)
                            }
                        }
                    } else {
                        ToastUtils.showShort("")
                    }
                    // Runs after every branch, so the verification state is reset on any failure.
                    view.resetVerify()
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
            .compose(AndroidLifecycle.createLifecycleProvider(view.viewLifecycleOwner).bindToLifecycle())
            .subscribe(object : Observer<Login> {
                override fun onSubscribe(disposable: Disposable) {}
                override fun onError(throwable: Throwable) {}
                override fun onComplete() {}
                override fun onNext(data: Login) {
                    view.onLoginSuccess(data)
                }
            })
    }
}

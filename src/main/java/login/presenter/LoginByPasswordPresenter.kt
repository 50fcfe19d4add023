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
import util.RegexUtil
import util.ToastUtil
import rxlifecycle.bindLifecycle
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
        if (!RegexUtil.isPhone(mobile)) {
            view.showToast("请输入正确的手机号码")
            return
        }
        if (TextUtils.isEmpty(password)) {
            view.showToast("")
            return
        }
        if (password.length < 6) {
            view.showToast("")
            return
        }
        repository.v3LoginLogin(mobile, password, verify, object : RequestCallback {
            override fun onFailure(e: ApiException?, interceptor: ((Boolean) -> Unit)?) {
                view.getView()?.post(Runnable {
                    view.getStatefulView()?.showContent()
                    if (e is ServerRespondException) {
                        when {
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
                                ToastUtil.show(e.message)
                            }
                        }
                    } else {
                        ToastUtil.show("")
                    }
                    view.resetVerify()
                })
            }

            override fun onSuccess() {
                view.getStatefulView()?.showContent()
            }

            override fun onFinish() {
                view.getStatefulView()?.showLoading()
            }
        }).observeOn(AndroidSchedulers.mainThread())
            .bindLifecycle(view.viewLifecycleOwner)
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

/*
 * Requests a registration code and returns the Observable without subscribing, so nothing is sent
 * until the caller subscribes.
 */
package login.presenter

import app.log.Logger
import app.request.RequestCallback
import com.torletix.client.http.exception.ApiException
import com.torletix.login.repository.LoginRepository
import com.torletix.login.repository.entity.Send
import com.torletix.login.repository.entity.Verify
import com.torletix.login.view.LoginByCodeFragment
import io.reactivex.Observable

class LoginByCodePresenter(private val view: LoginByCodeFragment) {

    fun sendRegisterCode(mobile: String, send_type: String, verify: Verify): Observable<Send> {
        // This presenter calls LoginRepository directly rather than through an injected instance.
        // The callback shows loading on start and switches back to content on success or failure.
        return LoginRepository.v3RegisterSend(mobile, send_type, verify, "register",  object : RequestCallback {
            override fun onFailure(e: ApiException?, interceptor: (Boolean) -> Unit) {
                Logger.debug(msg = "")
                interceptor?.invoke(false)
                view.statefulView?.showContent()
            }

            override fun onSuccess() {
                view.statefulView?.showContent()
            }

            override fun onStart() {
                view.statefulView?.showLoading()
            }
        })
    }
}

/*
 * Observes the user info load after a successful login. On success or failure it posts
 * LoginSuccess with the stored token, adding user info only on success, then finishes the login
 * activity.
 */
package app.lifecycle

import login.TokenStore
import androidx.fragment.app.FragmentActivity
import app.user.UserInfo
import com.torletix.exposed.login.LoginSuccess
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class LoginFinishCallback constructor(
    private val loginActivity: FragmentActivity
) : SingleObserver<UserInfo> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(t: UserInfo) {
        // EventBus's default posting mode runs subscribers inside post, so listeners react before
        // finish() destroys the screen.
        getEventBus().post(
            LoginSuccess(TokenStore.getToken(), t)
        )
        loginActivity.finish()
    }

    override fun onError(e: Throwable) {
        getEventBus().post(LoginSuccess(TokenStore.getToken()))
        loginActivity.finish()
    }
}

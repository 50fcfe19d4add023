/*
 * Receives user info at the end of the token refresh chain and hands the caller a Holder. It also
 * broadcasts LoginSuccess and triggers a class status check, while errors are logged and passed to
 * the callback.
 */
package app.lifecycle

import login.TokenStore
import login.classstatus.StudyChecker
import app.log.Logger
import app.user.Callback
import app.user.UserInfo
import com.torletix.exposed.login.Holder
import com.torletix.exposed.login.LoginSuccess
import com.torletix.exposed.login.Token
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class UpdateTokenSubscriber constructor(
    private val callback: Callback<Holder>?,
    private val token: Token
) :
    Observer<UserInfo> {
    override fun onComplete() {

    }

    /**
     * The callback gets the token UpdatedTokenMapper stored with the user info. LoginSuccess carries
     * the token captured before the update.
     */
    override fun onNext(t: UserInfo) {
        // Falls back to the captured token if TokenStore holds none.
        callback?.onSuccess(Holder(TokenStore.getToken() ?: token, t))
        Logger.debug(msg = "更新token成功，广播登录成功事件")
        getEventBus().post(LoginSuccess(token, t))
        // This runs after the broadcast, so LoginSuccess subscribers are notified first.
        StudyChecker.checkHaveClass()
    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(e: Throwable) {
        Logger.debug(msg = e.toString())
        callback?.onFailure(e)
    }

}

/*
 * Forwards each emitted UserInfo to the callback's onSuccess and any error to onFailure.
 * Subscription and completion are ignored, so onSuccess can fire more than once.
 */
package app.lifecycle

import app.user.Callback
import app.user.UserInfo
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class UserInfoSubscriber constructor(
    private val callback: Callback<UserInfo>?
) : Observer<UserInfo> {
    override fun onComplete() {

    }

    override fun onNext(t: UserInfo) {
        callback?.onSuccess(t)
    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(e: Throwable) {
        callback?.onFailure(e)
    }

}

/*
 * Observer for the background device token update that ignores the subscription, each emitted
 * result, completion and any error.
 */
package app.lifecycle

import com.torletix.login.repository.entity.UpdateToken
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class UpdateTokenObserver : Observer<UpdateToken> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: UpdateToken) {
    }

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {

    }

}

/*
 * Observes a list stream, ignores its subscription, items and completion, and sends any error to
 * Logger.reportException; MeAdapter.cancelTip subscribes with it.
 */
package app.home.schedule

import app.log.Logger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CancelTipObserver : Observer<List<Any>> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(list: List<Any>) {

    }

    override fun onError(e: Throwable) {
        Logger.reportException(e)
    }

    override fun onComplete() {

    }
}

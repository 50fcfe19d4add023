/*
 * Turns a view's clicks into an Rx stream of Unit. Subscribing on the main thread installs a
 * listener that is also the disposable, and disposing it clears the view's listener.
 */
package h.rx.view

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import h.rx.threading.MainThreadChecker
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class ViewClickObservable(
    private val view: View
) : Observable<Unit>() {
    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!MainThreadChecker.checkMainThread(observer)) {
            return
        }
        val listener = ClickDisposable(view, observer)
        observer.onSubscribe(listener)
        // This replaces any existing click listener on the view, so only the latest subscriber
        // receives clicks.
        view.setOnClickListener(listener)
    }

    internal class ClickDisposable(
        private val view: View,
        private val observer: Observer<in Unit>
    ) : MainThreadDisposable(), View.OnClickListener {
        /**
         * MainThreadDisposable runs this on the main thread.
         */
        override fun onDispose() {
            view.setOnClickListener(null)
        }

        @SensorsDataInstrumented
        override fun onClick(v: View) {
            if (!isDisposed) {
                observer.onNext(Unit)
            }
            // Click tracking is reported whether or not the subscription is disposed.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}

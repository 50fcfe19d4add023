/*
 * Guards Rx subscriptions that must happen on the main looper; calls from other threads fail the
 * observer instead of throwing.
 */
package h.rx.threading

import android.os.Looper
import androidx.annotation.RestrictTo
import io.reactivex.disposables.Disposables
import io.reactivex.Observer

object MainThreadChecker {
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun checkMainThread(observer: Observer<*>): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Rx requires onSubscribe before onError, so an empty disposable is supplied first.
            observer.onSubscribe(Disposables.empty())
            observer.onError(
                IllegalStateException(
                    "Expected to be called on the main " + "thread but was " + Thread.currentThread().name
                )
            )
            return false
        }
        return true
    }
}

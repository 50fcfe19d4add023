/*
 * Entry point that creates a click Observable for a view; subscribe on the main thread.
 */
package h.rx.view

import android.view.View
import androidx.annotation.CheckResult
import io.reactivex.Observable

object ViewClicks {
    @JvmStatic
    @CheckResult
    fun clicks(view: View): Observable<Unit> {
        return ViewClickObservable(view)
    }
}

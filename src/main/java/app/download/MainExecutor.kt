/*
 * Runs a Runnable, wrapped in SafeRunnable, on the main looper or on the looper of the given
 * handler.
 */
package app.download

import android.os.Handler
import android.os.Looper

internal object MainExecutor {

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    fun post(runnable: Runnable, handler: Handler? = null) {
        val target = SafeRunnable(runnable)
        val looper = if (handler == null) Looper.getMainLooper() else handler.looper
        // On the target looper the runnable runs inline and synchronously; otherwise it is posted
        // to the end of that looper's queue.
        if (Looper.myLooper() == looper) {
            target.run()
        } else {
            if (null != handler) {
                handler.post(target)
            } else {
                mainHandler.post(target)
            }
        }
    }
}

/*
 * Forwards each DownloadListener2 callback to an optional listener and catches any Exception that
 * callback throws. The exception goes to the logger's report instead, so the caller of the
 * listener carries on.
 */
package app.download

import app.log.LogDelegate

/**
 * With a null listener every callback does nothing, and with a null logger caught exceptions are
 * dropped. Throwables that are not Exceptions still propagate.
 */
class SafeDownloadListener(private val listener: DownloadListener2?, private val logger: LogDelegate?) : DownloadListener2 {
    override fun onStart() {
        try {
            listener?.onStart()
        } catch (e: Exception) {
            logger?.report(e)
        }
    }

    override fun onSuccess(result: DownloadResult) {
        try {
            listener?.onSuccess(result)
        } catch (e: Exception) {
            logger?.report(e)
        }
    }

    override fun onProgress(progress: Float, downloadLength: Long, contentLength: Long, downloadSpeed: String) {
        try {
            listener?.onProgress(progress, downloadLength, contentLength, downloadSpeed)
        } catch (e: Exception) {
            logger?.report(e)
        }
    }

    override fun onFinish() {
        try {
            listener?.onFinish()
        } catch (e: Exception) {
            logger?.report(e)
        }
    }

    override fun onError(cause: Throwable) {
        try {
            listener?.onError(cause)
        } catch (e: Exception) {
            logger?.report(e)
        }
    }
}

/*
 * Callbacks through which a download reports its start, progress, success, error and finish.
 */
package app.download

interface DownloadListener2 {

    fun onStart()

    fun onSuccess(result: DownloadResult)

    fun onProgress(progress: Float, downloadLength: Long, contentLength: Long, downloadSpeed: String)

    fun onFinish()

    fun onError(cause: Throwable)

}

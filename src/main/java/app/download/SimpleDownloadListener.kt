/*
 * A base listener whose onFinish and onProgress do nothing, so subclasses implement only start,
 * success and error.
 */
package app.download

abstract class SimpleDownloadListener : DownloadListener2 {
    override fun onFinish() {
    }

    override fun onProgress(progress: Float, downloadLength: Long, contentLength: Long, downloadSpeed: String) {
    }
}

/*
 * Runs a Runnable and reports any Exception it throws, wrapped in DownloadTaskException, to
 * NetworkHolder's logger instead of rethrowing it.
 */
package app.download

import app.net.NetworkHolder
import com.torletix.client.http.download.DownloadTaskException

class SafeRunnable(private val runnable: Runnable) : Runnable {
    override fun run() {
        try {
            runnable.run()
        } catch (e: Exception) {
            NetworkHolder.logger?.report(DownloadTaskException(cause = e))
        }
    }
}

/*
 * Builds SimpleDownloadTask instances that share the stored logger and RetrofitProvider's
 * OkHttpClient.
 */
package app.download

import android.content.Context
import app.log.LogDelegate
import app.net.RetrofitProvider
import com.torletix.client.http.download.SimpleDownloadTask

object DownloadTaskFactory {

    fun setLogger(log: LogDelegate) {
        logger = log
    }

    /**
     * counter is pre-incremented, so the first task gets id "1" and the next "2"; a logger set
     * later is not seen by tasks already created.
     */
    fun createTask(context: Context, config: DownloadConfig): DownloadTask {
        return SimpleDownloadTask(context, config, (++counter).toString(), logger,RetrofitProvider.okHttpClient)
    }

    private var logger: LogDelegate? = null
    private var counter = 0
}

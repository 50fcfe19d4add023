/*
 * A download that is started with a listener, queried through getResult (which can throw
 * DownloadTaskException), or read as a closable stream.
 */
package app.download

import androidx.lifecycle.LifecycleOwner
import com.torletix.client.http.download.DownloadTaskException

/**
 * DownloadTask : 下载任务体
 */
interface DownloadTask {

    fun start(listener: DownloadListener2, lifecycleOwner: LifecycleOwner? = null)

    @Throws(DownloadTaskException::class)
    fun getResult(): DownloadResult

    val responseStream: StreamWrapper
}

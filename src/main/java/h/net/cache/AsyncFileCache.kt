/*
 * Returns a local file path for a URL when it is cached, or starts a background download into the
 * disk cache. Each fetch runs on a single-thread executor that owns the pending set of MD5 keys,
 * so a URL already downloading is not fetched again. Download callbacks write the file into
 * NetCache's disk cache and post key removal back to that same executor. Subscribers get the
 * cached path on a hit and the original URL in every other case, including errors. NetCache must
 * be initialised first because cacheManager is read from it.
 */
package h.net.cache

import android.content.Context
import app.log.LogDelegate
import app.cache.disk.FileStreamSource
import app.download.DownloadConfig
import app.download.DownloadResult
import app.download.DownloadTaskFactory
import app.download.SimpleDownloadListener
import com.blankj.utilcode.util.EncryptUtils
import com.torletix.client.http.exception.FileCacheException
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AsyncFileCache(context: Context, logger: LogDelegate) {
    /**
     * A single thread serialises every access to pendingUrls, which is a plain HashSet.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val pendingUrls: MutableSet<String> = HashSet()
    private val logger: LogDelegate? = logger

    fun fetchFile(context: Context, url: String, maxAgeInSeconds: Long): Observable<String> {
        // An empty URL is emitted unchanged, with no cache lookup or download.
        if (url.isEmpty()) {
            return Observable.just(url)
        }
        // Lowercase hex MD5 of the URL serves as both the pending-set entry and the disk cache
        // key.
        val md5Key = EncryptUtils.encryptMD5ToString(url).lowercase(Locale.ENGLISH)
        return Observable.create(ObservableOnSubscribe<String> {
            emitter ->
                executor.execute {
                    try {
                        // 文件是否已经在下载队列中
                        if (pendingUrls.contains(md5Key)) {
                            if (logger != null) logger.d(msg = "$url 已经在下载队列里面了")
                            emitter.onNext(url)
                            emitter.onComplete()
                            return@execute
                        }

                        // 缓存命中？
                        val cachedFile: File? = NetCache.cacheManager.getDiskCache().getReader().asFile(md5Key)
                        if (cachedFile != null) {
                            if (logger != null) logger.d(msg = "缓存命中 -> $cachedFile")
                            emitter.onNext(cachedFile.toString())
                            emitter.onComplete()
                            return@execute
                        }
                        if (logger != null) logger.d(msg = "缓存未命中 -> $url")
                        // 没有被添加到下载队列再执行下载
                        if (!pendingUrls.contains(md5Key)) {
                            if (logger != null) logger.d(msg = "添加${url}到下载队列里面")
                            pendingUrls.add(md5Key)
                            startDownload(context, md5Key, url, maxAgeInSeconds)
                        }
                        // On a miss the caller gets the remote URL at once while the download
                        // continues.
                        emitter.onNext(url)
                        emitter.onComplete()
                    } catch (e: Exception) {
                        if (logger != null) logger.report(FileCacheException("添加文件到下载队列失败", e))
                        // 执行异常也强制把流程走完
                        emitter.onNext(url)
                        emitter.onComplete()
                    }
                }
        })
    }

    /**
     * Passes -1 seconds, which reaches the cache put as a max age of -1000 ms.
     */
    fun startDownload(context: Context, key: String, url: String) {
        startDownload(context, key, url, -1L)
    }

    private fun startDownload(context: Context, key: String, url: String, maxAgeInSeconds: Long) {
        DownloadTaskFactory.createTask(context, DownloadConfig(url)).start(object : SimpleDownloadListener() {
            override fun onSuccess(result: DownloadResult) {
                if (logger != null) logger.d(msg = "缓存结束 -> " + result.path)
                // Seconds become milliseconds here, e.g. 60 becomes 60000.
                NetCache.cacheManager.getDiskCache().edit().put(key, FileStreamSource(File(result.path)), maxAgeInSeconds * 1000).commit()
                // Removal is posted to the executor instead of running on the listener's thread,
                // keeping the set single-threaded.
                executor.execute { pendingUrls.remove(key) }
            }

            override fun onError(cause: Throwable) {
                if (logger != null) logger.report(FileCacheException("下载文件失败", cause))
                executor.execute { pendingUrls.remove(key) }
            }

            override fun onStart() {}
        })
    }
}

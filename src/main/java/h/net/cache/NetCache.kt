/*
 * Process-wide holder for the network disk cache, the async file fetcher and a perishable
 * directory. init must run before fetchFile or any property read, since all are lateinit and
 * AsyncFileCache reads cacheManager. init builds the cache under the app's cache dir, then starts
 * a background thread that empties the perishable directory, or creates it if missing.
 */
package h.net.cache

import android.content.Context
import android.os.SystemClock
import app.log.LogDelegate
import app.cache.disk.DiskCache
import app.cache.disk.DiskCacheConfig
import app.cache.disk.DiskCacheFactory
import com.blankj.utilcode.util.FileUtils
import java.io.File

object NetCache {
    lateinit var cacheManager: DiskCacheFactory
        private set
    private lateinit var asyncFileCache: AsyncFileCache
    lateinit var diskCache: DiskCache
        private set
    lateinit var perishableDir: File
        private set

    fun init(context: Context, logger: LogDelegate) {
        val diskCacheDir = File(context.cacheDir, "lib_net_client_disk_cache")
        val config = DiskCacheConfig(dir = diskCacheDir)
        cacheManager = DiskCacheFactory(config, logger)
        diskCache = cacheManager.getDiskCache()
        asyncFileCache = AsyncFileCache(context, logger)
        perishableDir = File(context.cacheDir, "lib_net_client_perishable_cache")
        startPerishableCleanup(logger)
    }

    /**
     * Each init call starts a new raw thread, so calling init twice runs two cleanups.
     */
    private fun startPerishableCleanup(logger: LogDelegate) = Thread(ClearPerishableTask(logger)).start()

    fun fetchFile(context: Context, url: String, maxAgeInSeconds: Long) = asyncFileCache.fetchFile(context=context, url=url, maxAgeInSeconds=maxAgeInSeconds)

    private class ClearPerishableTask(private val logger: LogDelegate) : Runnable {
        override fun run() {
            try {
                // Only the contents are deleted and the directory stays; elapsed uptime is logged.
                if (perishableDir.exists()) {
                    val startTime = SystemClock.uptimeMillis()
                    FileUtils.deleteAllInDir(perishableDir)
                    val endTime = SystemClock.uptimeMillis()
                    logger.d(msg = "delete perishableDir cost time: " + (endTime - startTime) + "ms")
                } else {
                    perishableDir.mkdir()
                }
            } catch (ignored: Exception) {
            }
        }
    }
}

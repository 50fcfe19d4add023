package h.net.cache

import android.content.Context
import android.os.SystemClock
import app.log.LogDelegate
import app.cache.disk.DiskCache
import app.cache.disk.DiskCacheConfig
import app.cache.disk.DiskCacheFactory
import h.d.a.a.j_2
import java.io.File

object NetCache {
    /**
     * Every lateinit member throws if read before init runs.
     */
    lateinit var cacheManager: DiskCacheFactory
        private set
    private lateinit var asyncFileCache: AsyncFileCache
    lateinit var diskCache: DiskCache
        private set
    lateinit var perishableDir: File
        private set

    fun init(context: Context, logger: LogDelegate) {
        val diskCacheDir = File(context.cacheDir, "lib_net_client_disk_cache")
        val config = DiskCacheConfig(cacheDir = diskCacheDir)
        cacheManager = DiskCacheFactory(config, logger)
        diskCache = cacheManager.cache
        asyncFileCache = AsyncFileCache(context, logger)
        perishableDir = File(context.cacheDir, "lib_net_client_perishable_cache")
        // perishableDir is assigned before the cleanup thread starts, because the task reads it.
        startPerishableCleanup(logger)
    }

    /**
     * A new thread starts on every init call; its exceptions are swallowed and never reach the
     * caller.
     */
    private fun startPerishableCleanup(logger: LogDelegate) = Thread(ClearPerishableTask(logger)).start()

    /**
     * Throws if called before init, because asyncFileCache is still unset.
     */
    fun fetchFile(context: Context, url: String, maxAgeInSeconds: Long) = asyncFileCache.fetchFile(context=context, url=url, maxAgeInSeconds=maxAgeInSeconds)

    private class ClearPerishableTask(private val logger: LogDelegate) : Runnable {
        override fun run() {
            try {
                if (perishableDir.exists()) {
                    val startTime = SystemClock.uptimeMillis()
                    j_2.c(perishableDir)
                    val endTime = SystemClock.uptimeMillis()
                    logger.debug(message = "delete perishableDir cost time: " + (endTime - startTime) + "ms")
                } else {
                    // mkdir runs only when the directory did not exist at check time.
                    perishableDir.mkdir()
                }
            } catch (ignored: Exception) {
            }
        }
    }
}

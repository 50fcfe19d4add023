package app.cache.disk

import app.log.LogDelegate
import com.torletix.client.cache.disklrucache.DiskCacheCreateException
import com.blankj.utilcode.util.AppUtils
import java.util.concurrent.ExecutorService

/**
 * If opening the cache fails, the failure is logged and reported once, and every reader or editor
 * handed out afterwards is a Failed* fallback.
 */
class DefaultDiskCache(
    config: DiskCacheConfig,
    private val logger: LogDelegate?,
    private val executor: ExecutorService
) : DiskCache {

    private var diskLruCache: DiskLruCache? = null

    init {
        // When onlyInCurrentVersion is false, the version is always 1, so it is the same across
        // runs. Otherwise the version comes from AppUtils.getAppVersionCode().
        val version: Int = if (config.onlyInCurrentVersion) {
            // 只存在当前版本的缓存
            AppUtils.getAppVersionCode()
        } else {
            1
        }

        val diskCache: DiskLruCache? = try {
            // A value count of 1 means each entry holds a single value at index 0. DiskFileReader
            // ("$key.0") and DiskCacheEditor (newOutputStream(0)) both depend on this.
            DiskLruCache.open(config.dir, version, 1, config.maxSize)
        } catch (e: Exception) {
            logger?.d(null, "disk cache config: $config")
            logger?.report(DiskCacheCreateException("disk cache create failed", e))
            null
        }

        diskLruCache = diskCache
    }

    override fun getReader(): CacheReader {
        return diskLruCache?.let { DiskFileReader(it, logger) } ?: FailedCacheReader(logger)
    }

    override fun edit(): CacheEditor {
        return diskLruCache?.let { DiskCacheEditor(it, logger, executor) } ?: FailedCacheEditor(logger)
    }
}

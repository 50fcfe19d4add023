/*
 * Builds the single DefaultDiskCache and its executor once, then returns that same cache on every
 * getDiskCache call.
 */
package app.cache.disk

import app.log.LogDelegate
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class DiskCacheFactory(defaultConfig: DiskCacheConfig, private val logger: LogDelegate?) {
    private val diskCache: DiskCache

    /**
     * Core size 0 and max 1 with an unbounded queue gives at most one thread, which stops after 60
     * idle seconds.
     */
    private val executor: ThreadPoolExecutor =
        ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, LinkedBlockingQueue())

    init {
        diskCache = DefaultDiskCache(defaultConfig, logger, executor)
    }

    fun getDiskCache(): DiskCache {
        return diskCache
    }
}

/*
 * Queues key and stream pairs, and on commit copies each stream into its own DiskLruCache entry on
 * the calling thread, in put order. Each key's outcome lands in the returned map, and failures are
 * logged or reported, never thrown.
 */
package app.cache.disk

import app.log.LogDelegate
import com.torletix.client.cache.disklrucache.DiskCacheIOException
import com.torletix.client.cache.disklrucache.DiskLruCache
import org.apache.commons.io.IOUtils
import java.util.concurrent.ExecutorService

class DiskCacheEditor(
    private val diskLruCache: DiskLruCache,
    private val logger: LogDelegate?,
    executor: ExecutorService
) : CacheEditor {

    private data class Holder(val key: String, val value: StreamSource, val timeout: Long)

    private val entries: MutableList<Holder> = ArrayList()

    /**
     * Only records the entry; duplicate keys are kept and written in turn, and the last outcome
     * wins in the map.
     */
    override fun put(key: String, value: StreamSource, timeout: Long): CacheEditor {
        entries.add(Holder(key, value, timeout))
        return this
    }

    /**
     * entries is not cleared here, so calling commit again rewrites every queued entry.
     */
    override fun commit(): Map<String, Boolean> {
        val result = mutableMapOf<String, Boolean>()
        entries.forEach { en ->
            try {
                logger?.d(null, "writing ${en.key} to diskCache")
                val editor = diskLruCache.edit(en.key, en.timeout)
                // Aborting here releases the half-written entry before the outer catch logs it.
                val count = try {
                    en.value.toIps().use { ips -> editor.newOutputStream(0).use { IOUtils.copy(ips, it) } }
                } catch (e: Exception) {
                    editor.abort()
                    throw e
                }
                // IOUtils.copy returns -1 when more than 2,147,483,647 bytes were copied, so such
                // an entry is aborted rather than committed.
                if (count == -1) {
                    editor.abort()
                    logger?.e(null, "write abort copy count = -1")
                    result[en.key] = false
                } else {
                    editor.commit()
                    logger?.d(null, "write $count bytes. finish")
                    result[en.key] = true
                }
            } catch (e: IllegalArgumentException) {
                logger?.e(null, "key = ${en.key} is invalid", e)
                result[en.key] = false
            } catch (e: Exception) {
                logger?.e(null, "write failed!")
                logger?.report(DiskCacheIOException(cause = e))
                result[en.key] = false
            }
        }

        return result
    }
}

/*
 * Resolves a key to the clean file DiskLruCache keeps for value index 0.
 */
package app.cache.disk

import app.log.LogDelegate
import com.torletix.client.cache.disklrucache.DiskLruCache
import java.io.File

class DiskFileReader(private val diskLruCache: DiskLruCache, logger: LogDelegate?) : CacheReader {

    override fun asFile(key: String): File? {
        // The snapshot only confirms the entry exists and is closed by use; the result is null
        // when the key is absent.
        return diskLruCache[key]?.use { snapshot ->
            if (snapshot.getInputStream(0) == null) {
                null
            } else {
                File(diskLruCache.getDirectory(), "$key.0")
            }
        }
    }
}

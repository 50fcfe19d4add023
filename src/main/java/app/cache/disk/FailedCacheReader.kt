/*
 * Reader for an unopened disk cache: it logs the key and always returns null.
 */
package app.cache.disk

import app.log.LogDelegate
import java.io.File

class FailedCacheReader(private val logger: LogDelegate?) : CacheReader {
    override fun asFile(key: String): File? {
        logger?.e(null, "asFile always return null because disk cache create fail. key: $key")
        return null
    }
}

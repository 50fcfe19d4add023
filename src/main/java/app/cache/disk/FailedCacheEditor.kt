/*
 * Editor for an unopened disk cache: it records keys, then commits each as false, logging every
 * one.
 */
package app.cache.disk

import app.log.LogDelegate

class FailedCacheEditor(private val logger: LogDelegate?) : CacheEditor {

    private val keys = mutableListOf<String>()

    override fun put(key: String, value: StreamSource, timeout: Long): CacheEditor {
        keys.add(key)
        return this
    }

    /**
     * Duplicate keys collapse into one map entry but are logged each time.
     */
    override fun commit(): Map<String, Boolean> {
        val result = mutableMapOf<String, Boolean>()
        keys.forEach {
            result[it] = false
            logger?.e(null, "commit always failed because disk cache create fail. key: $it")
        }
        return result
    }
}

/*
 * Batches stream writes under keys, then commits them and returns each key's success.
 */
package app.cache.disk

interface CacheEditor {

    fun put(key: String, value: StreamSource, timeout: Long = 0): CacheEditor

    fun commit(): Map<String, Boolean>
}

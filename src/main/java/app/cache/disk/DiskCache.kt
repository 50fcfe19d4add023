/*
 * Hands out a cache reader and a batching cache editor.
 */
package app.cache.disk

interface DiskCache {
    fun getReader(): CacheReader
    fun edit(): CacheEditor
}

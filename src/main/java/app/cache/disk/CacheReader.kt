/*
 * Looks up a cached entry by key and exposes it as a file.
 */
package app.cache.disk

import java.io.File

interface CacheReader {
    fun asFile(key: String): File?
}

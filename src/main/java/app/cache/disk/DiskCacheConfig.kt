/*
 * Disk cache settings; the default maxSize 1L shl 29 is 536,870,912 bytes (512 MiB).
 */
package app.cache.disk

import java.io.File

data class DiskCacheConfig(
    val maxSize: Long = DEFAULT_MAX_SIZE, val onlyInCurrentVersion: Boolean = false,
    val dir: File,
) {
    companion object {
        private const val DEFAULT_MAX_SIZE = 1L shl 29
    }
}

/*
 * Supplies an input stream for the caller to copy and close.
 */
package app.cache.disk

import app.log.LogDelegate
import java.io.FileNotFoundException
import java.io.InputStream

interface StreamSource {
    @Throws(FileNotFoundException::class)
    fun toIps(logger: LogDelegate? = null): InputStream
}

/*
 * Reads a file as a stream, opening a new FileInputStream per call; a missing file throws
 * FileNotFoundException.
 */
package app.cache.disk

import app.log.LogDelegate
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

class FileStreamSource(private val file: File) : StreamSource {
    @Throws(FileNotFoundException::class)
    override fun toIps(logger: LogDelegate?): InputStream {
        return FileInputStream(file)
    }
}

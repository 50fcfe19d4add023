package app.cache.disk

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * A size-bounded file cache in one directory: value i of a key is the file "$key.i"; an entry written with a
 * timeout above 0 ms is dropped when read after that time. The least recently used entries go first when the
 * total size passes maxSize; a directory written by another appVersion is emptied on open.
 */
class DiskLruCache private constructor(
    private val directory: File,
    private val valueCount: Int,
    private val maxSize: Long
) {

    fun getDirectory(): File = directory

    @Synchronized
    operator fun get(key: String): Snapshot? {
        validateKey(key)
        val expiry = expiryFile(key)
        if (expiry.exists()) {
            val deadline = expiry.readText().trim().toLongOrNull() ?: 0L
            if (deadline in 1 until System.currentTimeMillis()) {
                remove(key)
                return null
            }
        }
        val files = (0 until valueCount).map { File(directory, "$key.$it") }
        if (files.none { it.exists() }) return null
        files.forEach { if (it.exists()) it.setLastModified(System.currentTimeMillis()) }
        return Snapshot(files)
    }

    @Synchronized
    fun edit(key: String, timeout: Long): Editor {
        validateKey(key)
        return Editor(key, timeout)
    }

    @Synchronized
    fun remove(key: String): Boolean {
        var removed = false
        for (i in 0 until valueCount) {
            removed = File(directory, "$key.$i").delete() || removed
        }
        expiryFile(key).delete()
        return removed
    }

    private fun expiryFile(key: String) = File(directory, "$key.t")

    @Synchronized
    private fun trimToSize() {
        val files = directory.listFiles { f -> f.name != VERSION_FILE && !f.name.endsWith(".tmp") } ?: return
        var size = files.sumOf { it.length() }
        for (file in files.sortedBy { it.lastModified() }) {
            if (size <= maxSize) break
            size -= file.length()
            file.delete()
        }
    }

    inner class Snapshot(private val files: List<File>) {
        fun getInputStream(index: Int): InputStream? {
            val file = files[index]
            return if (file.exists()) FileInputStream(file) else null
        }
    }

    inner class Editor(private val key: String, private val timeout: Long) {
        private val temps = HashMap<Int, File>()

        fun newOutputStream(index: Int): OutputStream {
            val temp = File(directory, "$key.$index.tmp")
            temps[index] = temp
            return FileOutputStream(temp)
        }

        fun commit() {
            synchronized(this@DiskLruCache) {
                temps.forEach { (index, temp) ->
                    val target = File(directory, "$key.$index")
                    target.delete()
                    if (!temp.renameTo(target)) throw IOException("cannot write $target")
                }
                val expiry = expiryFile(key)
                if (timeout > 0) expiry.writeText((System.currentTimeMillis() + timeout).toString()) else expiry.delete()
                temps.clear()
                trimToSize()
            }
        }

        fun abort() {
            temps.values.forEach { it.delete() }
            temps.clear()
        }
    }

    companion object {
        private const val VERSION_FILE = "version"
        private val KEY_PATTERN = Regex("[a-z0-9_-]{1,120}")

        private fun validateKey(key: String) {
            require(KEY_PATTERN.matches(key)) { "keys must match regex [a-z0-9_-]{1,120}: \"$key\"" }
        }

        @Throws(IOException::class)
        fun open(directory: File, appVersion: Int, valueCount: Int, maxSize: Long): DiskLruCache {
            require(maxSize > 0) { "maxSize <= 0" }
            require(valueCount > 0) { "valueCount <= 0" }
            if (!directory.exists() && !directory.mkdirs()) throw IOException("cannot create $directory")
            val version = File(directory, VERSION_FILE)
            if (version.exists() && version.readText().trim() != appVersion.toString()) {
                directory.listFiles()?.forEach { it.deleteRecursively() }
            }
            version.writeText(appVersion.toString())
            return DiskLruCache(directory, valueCount, maxSize)
        }
    }
}

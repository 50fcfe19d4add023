/*
 * A disk cache whose in-memory table of entries is rebuilt from the journal when the cache is
 * opened. Every change to the set of readable entries rewrites that journal. Callers read
 * committed files through a Snapshot and write new values through an Editor, which writes
 * temporary files. A commit renames those files into place, updates the running size and trims the
 * oldest entries. All state changes run under the cache's lock.
 */
package com.torletix.client.cache.disklrucache

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * A size-bounded file cache in one directory. Each entry holds valueCount files named
 * "<key>.<index>"; edits are written to "<key>.<index>.tmp" and renamed on commit. The index of
 * keys, with each entry's expiry time, is kept in the file "journal". An entry edited with a
 * timeout above 0 expires that many milliseconds after its commit; 0 or less never expires.
 * Least recently used entries are removed once the total size passes maxSize. When the journal
 * was written by another appVersion or valueCount, the directory is emptied on open.
 */
class DiskLruCache private constructor(
    private val directory: File,
    private val appVersion: Int,
    private val valueCount: Int,
    private val maxSize: Long
) : Closeable {

    /**
     * An entry becomes readable only after a successful commit, or after it is loaded from the
     * journal with all its files present. lengths holds the committed size of each value.
     */
    internal inner class Entry(val key: String) {
        val lengths = LongArray(valueCount)
        var expiresAt = 0L
        var currentEditor: Editor? = null
        var readable = false

        fun cleanFile(index: Int) = File(directory, "$key.$index")
        fun dirtyFile(index: Int) = File(directory, "$key.$index.tmp")
        /**
         * An expiry of 0 never expires. Otherwise the entry is expired once the current time
         * passes expiresAt. For example, with expiresAt 1000, a time of 1000 is still valid and
         * 1001 is expired.
         */
        fun isExpired(now: Long) = expiresAt in 1 until now
    }

    private val journalFile = File(directory, JOURNAL_FILE)
    /**
     * Access order is on, so each lookup moves the entry to the end. Iteration therefore begins
     * with the least recently used entry, which is what trimToSize relies on.
     */
    private val entries = LinkedHashMap<String, Entry>(0, 0.75f, true)
    /**
     * This is the sum of the committed value lengths of all tracked entries.
     */
    private var size = 0L

    fun getDirectory(): File = directory

    @Synchronized
    operator fun get(key: String): Snapshot? {
        validateKey(key)
        val entry = entries[key] ?: return null
        if (!entry.readable) return null
        // Expired entries, including ones loaded from the journal, are removed lazily when they
        // are read.
        if (entry.isExpired(System.currentTimeMillis())) {
            remove(key)
            return null
        }
        val files = Array(valueCount) { entry.cleanFile(it) }
        // If any value file has been deleted outside the cache, the whole entry is dropped.
        if (files.any { !it.exists() }) {
            remove(key)
            return null
        }
        return Snapshot(files)
    }

    /**
     * Starts an edit of key. Throws IllegalArgumentException for a key outside [a-z0-9_-]{1,120}
     * and IllegalStateException while another edit of the same key is open.
     */
    @Synchronized
    fun edit(key: String, timeout: Long = 0): Editor {
        validateKey(key)
        // A new key gets an unreadable entry, so get returns null for it until the first commit.
        val entry = entries[key] ?: Entry(key).also { entries[key] = it }
        check(entry.currentEditor == null) { "$key is being edited" }
        return Editor(entry, timeout).also { entry.currentEditor = it }
    }

    @Synchronized
    fun remove(key: String): Boolean {
        validateKey(key)
        val entry = entries[key] ?: return false
        // An entry that is being edited is not removed, and the method returns false.
        if (entry.currentEditor != null) return false
        for (i in 0 until valueCount) {
            entry.cleanFile(i).delete()
            size -= entry.lengths[i]
            entry.lengths[i] = 0
        }
        entries.remove(key)
        writeJournal()
        return true
    }

    @Synchronized
    fun size(): Long = size

    @Synchronized
    override fun close() {
        // A copy of the entries is taken, because aborting a first edit removes its entry from the
        // map during the loop.
        entries.values.toList().forEach { it.currentEditor?.abort() }
    }

    @Synchronized
    private fun completeEdit(editor: Editor, success: Boolean) {
        val entry = editor.entry
        check(entry.currentEditor == editor)
        // A commit takes effect only when every value's temporary file exists. Otherwise it is
        // handled like an abort.
        val committed = success && (0 until valueCount).all { entry.dirtyFile(it).exists() }
        for (i in 0 until valueCount) {
            val dirty = entry.dirtyFile(i)
            if (committed) {
                val clean = entry.cleanFile(i)
                // The old file is deleted first, because File.renameTo can fail when the target
                // already exists.
                clean.delete()
                if (!dirty.renameTo(clean)) throw IOException("rename failed: $dirty")
                // The size changes by the difference in length. For example, replacing a 100-byte
                // value with a 150-byte one adds 50.
                size += clean.length() - entry.lengths[i]
                entry.lengths[i] = clean.length()
            } else {
                dirty.delete()
            }
        }
        entry.currentEditor = null
        if (committed) {
            entry.readable = true
            entry.expiresAt = if (editor.timeout > 0) System.currentTimeMillis() + editor.timeout else 0L
        } else if (!entry.readable) {
            entries.remove(entry.key)
        }
        trimToSize()
        writeJournal()
        // This throws only after the editor has been released and the journal rewritten, so the
        // cache stays usable.
        if (success && !committed) throw IOException("edit of ${entry.key} didn't write every value")
    }

    private fun trimToSize() {
        val iterator = entries.values.iterator()
        // Entries are evicted oldest first. Those being edited or not yet readable are skipped, so
        // the size can stay above maxSize.
        while (size > maxSize && iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.currentEditor != null || !entry.readable) continue
            for (i in 0 until valueCount) {
                entry.cleanFile(i).delete()
                size -= entry.lengths[i]
            }
            iterator.remove()
        }
    }

    private fun readJournal() {
        val lines = if (journalFile.exists()) journalFile.readLines() else emptyList()
        val header = listOf(MAGIC, appVersion.toString(), valueCount.toString())
        // A missing journal, or a header with a different magic, version or value count, empties
        // the directory.
        if (lines.size < header.size || lines.subList(0, header.size) != header) {
            directory.listFiles()?.forEach { it.deleteRecursively() }
            writeJournal()
            return
        }
        for (line in lines.drop(header.size)) {
            val parts = line.split(' ')
            // Lines without exactly a key and an expiry are skipped. An unparsable expiry becomes
            // 0, meaning the entry never expires.
            if (parts.size != 2) continue
            val entry = Entry(parts[0])
            entry.expiresAt = parts[1].toLongOrNull() ?: 0L
            // Entries whose value files are not all on disk are not loaded.
            if ((0 until valueCount).any { !entry.cleanFile(it).exists() }) continue
            for (i in 0 until valueCount) {
                entry.lengths[i] = entry.cleanFile(i).length()
                size += entry.lengths[i]
            }
            entry.readable = true
            entries[entry.key] = entry
        }
        // Files that no entry names (unfinished edits, removed entries) are deleted.
        val known = entries.values.flatMap { e -> (0 until valueCount).map { e.cleanFile(it).name } }.toSet()
        directory.listFiles()?.forEach {
            // This also removes leftover .tmp files and the journal's own temporary file.
            if (it.name != JOURNAL_FILE && it.name !in known) it.deleteRecursively()
        }
        trimToSize()
        writeJournal()
    }

    private fun writeJournal() {
        // The journal is written to a temporary file and then renamed, so readers find either the
        // old journal or the new one in full.
        val tmp = File(directory, "$JOURNAL_FILE.tmp")
        tmp.bufferedWriter().use { w ->
            w.write("$MAGIC\n$appVersion\n$valueCount\n")
            for (entry in entries.values) {
                if (entry.readable) w.write("${entry.key} ${entry.expiresAt}\n")
            }
        }
        // If the rename fails because the target exists, the old journal is deleted and the rename
        // is tried once more.
        if (!tmp.renameTo(journalFile)) {
            journalFile.delete()
            if (!tmp.renameTo(journalFile)) throw IOException("journal rename failed")
        }
    }

    private fun validateKey(key: String) {
        require(KEY_PATTERN.matches(key)) { "keys must match regex [a-z0-9_-]{1,120}: \"$key\"" }
    }

    /** The files of one entry at the time of get. */
    class Snapshot internal constructor(private val files: Array<File>) : Closeable {
        private val streams = mutableListOf<InputStream>()

        /** Opens value index; null when its file is gone. The stream is closed by close(). */
        fun getInputStream(index: Int): InputStream? = try {
            // Opened streams are kept so that close releases all of them. A missing file returns
            // null rather than throwing.
            FileInputStream(files[index]).also { streams.add(it) }
        } catch (e: IOException) {
            null
        }

        fun getFile(index: Int): File = files[index]

        override fun close() {
            streams.forEach { runCatching { it.close() } }
            streams.clear()
        }
    }

    inner class Editor internal constructor(internal val entry: Entry, internal val timeout: Long) {
        /**
         * Writes go to the temporary file and are not visible to get until commit.
         */
        fun newOutputStream(index: Int): OutputStream = FileOutputStream(entry.dirtyFile(index))

        fun commit() = completeEdit(this, true)

        fun abort() = completeEdit(this, false)
    }

    companion object {
        private const val JOURNAL_FILE = "journal"
        private const val MAGIC = "app.cache.disk.DiskLruCache"
        private val KEY_PATTERN = Regex("[a-z0-9_-]{1,120}")

        @JvmStatic
        @Throws(IOException::class)
        fun open(directory: File, appVersion: Int, valueCount: Int, maxSize: Long): DiskLruCache {
            require(maxSize > 0) { "maxSize <= 0" }
            require(valueCount > 0) { "valueCount <= 0" }
            if (!directory.isDirectory && !directory.mkdirs()) throw IOException("cannot create $directory")
            // The journal is read under the cache's lock, the same lock the public methods use.
            return DiskLruCache(directory, appVersion, valueCount, maxSize).apply { synchronized(this) { readJournal() } }
        }
    }
}

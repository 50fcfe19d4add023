package h.app.score.sts.util

import com.blankj.utilcode.util.FileIOUtils

/**
 * Appends each recorded audio piece to the recording's file.
 */
object AudioFileWriter {
    @JvmStatic
    @Synchronized
    fun write(path: String?, bytes: ByteArray?) {
        if (path == null || bytes == null) return
        FileIOUtils.writeFileFromBytesByStream(path, bytes, true)
    }
}

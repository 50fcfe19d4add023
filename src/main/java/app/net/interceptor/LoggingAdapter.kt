/*
 * Gathers the lines reported by OkHttp's logging interceptor into a per-thread buffer and
 * pretty-prints JSON-looking bodies. The whole block is written through the log delegate when the
 * end-of-response line arrives. Because the buffer is thread-local, exchanges on different threads
 * never mix in one block.
 */
package app.net.interceptor

import app.log.LogDelegate
import okhttp3.logging.HttpLoggingInterceptor

class LoggingAdapter(private val logTag: String, private val logger: LogDelegate) : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        val sb = localMessage.get()!!
        // Only GET and POST start lines reset the buffer and add the thread line; the buffer is
        // also emptied after each flush.
        if (message.startsWith("--> POST") || message.startsWith("--> GET")) {
            sb.let {
                it.setLength(0)
                it.append(" \n")
                it.append("thread: ").append(Thread.currentThread().name).append("\n")
            }
        }

        // Text wrapped in braces or brackets is compacted, then formatted; if either step throws,
        // an empty line is appended instead of the raw text.
        val msg = if ((message.startsWith("{") && message.endsWith("}"))
                || (message.startsWith("[") && message.endsWith("]"))) {
            var msg2 = ""
            try{
                msg2 = JsonFormatter.format(JsonFormatter.compact(message))
            }catch (e:Exception){}
            msg2
        } else {
            try {
                JsonFormatter.format(message)
            }catch (e:Exception){
                message
            }
        }
        sb.append(msg).append("\n")

        // Only the "<-- END HTTP" line flushes. Lines from a response that never logs it stay
        // buffered until the next GET or POST start line clears them. Errors while logging are
        // swallowed, and the buffer is still emptied.
        if (message.startsWith("<-- END HTTP")) {
            var log: String
            try {
                log = sb.toString()
                logInChunks(logTag, log)
            }catch (e:Exception){}
            sb.setLength(0)
        }

    }

    fun logInChunks(logTag: String, message: String){
        // Each piece holds at most 2001 minus the tag length characters. For example, a
        // 5-character tag and a 4000-character block give pieces of 1996, 1996 and 8, each of the
        // first two preceded by a blank entry.
        val maxLogSize = 2001 - logTag.length
        var _message = message
        while (true) {
            if (_message.length <= maxLogSize) {
                logger.d(logTag, _message)
                return
            }
            logger.d(logTag, " \n")
            val substring = _message.substring(0, maxLogSize)
            logger.d(logTag, substring)
            _message = _message.substring(maxLogSize)
        }
    }

    companion object {
        private val localMessage = object : ThreadLocal<StringBuilder>() {
            override fun initialValue(): StringBuilder {
                return StringBuilder()
            }
        }
    }
}

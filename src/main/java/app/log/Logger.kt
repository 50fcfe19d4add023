/*
 * Implements LogDelegate by sending messages to BuglyLog and throwables to CrashReport. The many
 * overloads all converge on info, debug, error and reportException. A null customTag falls back to
 * the shared tag field. Each write is wrapped in try/catch, and any exception it throws is posted
 * to CrashReport.
 */
package app.log

import android.util.Log
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport

object Logger : LogDelegate {
    /**
     * This is the default tag whenever customTag is null. It starts empty, so set it early to get
     * tagged entries.
     */
    var tag = ""

    val instance: Logger
        get() = this

    fun i(customTag: String? = null, msg: String) = info(customTag, msg)

    fun log(msg: String) = info(msg = msg)

    fun log(customTag: String? = null, message: String) = info(customTag, message)

    fun log(throwable: Throwable?) = error(throwable)

    fun info(customTag: String? = null, msg: String) {
        try {
            BuglyLog.i(customTag ?: tag, msg)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    fun debug(customTag: String? = null, msg: String) {
        try {
            BuglyLog.d(customTag ?: tag, msg)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    fun debug(message: String) = debug(msg = message)

    /**
     * Logs the throwable's full stack trace at debug level, not just its message.
     */
    fun debug(throwable: Throwable?) = debug(msg = Log.getStackTraceString(throwable))

    fun e(throwable: Throwable?) = error(throwable)

    /**
     * A null throwable, or one with no message, is logged with an empty message.
     */
    fun error(throwable: Throwable?) = error(msg = throwable?.message ?: "", throwable = throwable)

    fun error(message: String? = null, throwable: Throwable? = null) = error(msg = message ?: "", throwable = throwable)

    fun error(customTag: String? = null, msg: String, throwable: Throwable? = null) {
        try {
            BuglyLog.e(customTag ?: tag, msg, throwable)
        } catch (ex: Exception) {
            CrashReport.postCatchedException(ex)
        }
    }

    fun reportException(throwable: Throwable, map: Map<String, String>? = null) {
        try {
            if (null != map) {
                for (entry in map.entries) {
                    // Each entry becomes its own error line, with the key directly followed by the
                    // value ("id", "42" gives "id42"). These lines are written before the
                    // throwable is posted.
                    error(msg = entry.key + "" + entry.value)
                }
            }
            CrashReport.postCatchedException(throwable)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    override fun report(throwable: Throwable) = reportException(throwable)

    override fun d(tag: String?, msg: String) = debug(tag, msg)

    override fun e(tag: String?, msg: String, e: Throwable?) = error(tag, msg, e)
}

package app.log

import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport

object Logger {
    var tag = ""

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

    fun error(customTag: String? = null, msg: String, e: Throwable? = null) {
        try {
            BuglyLog.e(customTag ?: tag, msg, e)
        } catch (ex: Exception) {
            CrashReport.postCatchedException(ex)
        }
    }

    fun reportException(throwable: Throwable, map: Map<String, String>? = null) {
        try {
            if (null != map) {
                for (entry in map.entries) {
                    error(msg = entry.key + "" + entry.value)
                }
            }
            CrashReport.postCatchedException(throwable)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }
}

package com.torletix.hybrid.plugin.soe

import app.log.Logger

/**
 * Reports the evaluation errors and events through the app's logger (which forwards exceptions to
 * the crash reporter).
 */
object BuglyUtils {
    @JvmStatic
    fun sendException(throwable: Throwable) {
        Logger.reportException(throwable)
    }

    @JvmStatic
    fun sendException(throwable: Throwable, extraData: Map<String, String?>) {
        val data = HashMap<String, String>()
        for ((key, value) in extraData) {
            if (value != null) data[key] = value
        }
        Logger.reportException(throwable, data)
    }

    @JvmStatic
    fun sendException(message: String) {
        Logger.reportException(RuntimeException(message))
    }

    @JvmStatic
    fun userEventInfo(info: String) {
        Logger.log(msg = info)
    }
}

/*
 * In debug builds, installs itself as the process-wide uncaught exception handler and keeps the
 * handler it replaces. Each crash is logged with its thread name and the throwable, then passed on
 * to that earlier handler.
 */
package com.torletix.base.init

import android.app.Application
import com.blankj.utilcode.util.LogUtils
import com.torletix.base.util.isInDebug

/**
 * 崩溃信息捕获
 */
class ExceptionLogInit : IApplicationDelegate, Thread.UncaughtExceptionHandler {

    private var defaultException: Thread.UncaughtExceptionHandler? = null

    override fun onCreate(application: Application) {
        if (isInDebug()) {
            defaultException = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }

    override fun onTerminate() {
    }

    override fun uncaughtException(t: Thread?, e: Throwable?) {
        // 记录日志后交给原来的处理器
        LogUtils.e("uncaught crash thread name -> ${t?.name}")
        LogUtils.e(e)
        // If no earlier handler was saved, nothing runs after the two log calls.
        defaultException?.uncaughtException(t, e)
    }
}

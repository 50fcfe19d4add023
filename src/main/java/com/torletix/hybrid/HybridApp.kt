package com.torletix.hybrid

import android.app.Application
import android.os.Build
import android.webkit.WebView

import androidx.annotation.Keep

import com.tencent.smtt.sdk.QbSdk

import h.config.ApplicationLifecycle
import h.config.EnvConfig
import app.log.Logger
import shared.utils.android.helper.AppInfo
import shared.utils.android.helper.LogUtil
import shared.utils.android.helper.ProcessUtil

@Keep
object HybridApp : ApplicationLifecycle {

    /**
     * Null until onCreate runs. WebViewApi registers its lifecycle callbacks through this, and
     * skips registering them while it is null.
     */
    var app: Application? = null

    /**
     * app初始化
     */
    override fun onCreate(application: Application) {
        app = application
        // From Android P on, processes may not share one WebView data directory. When the two
        // process-name lookups differ, this process gets its own suffix. setDataDirectorySuffix
        // must run before any WebView is created in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 设置webview文件夹
            val processName = ProcessUtil.getProcessName()
            if (AppInfo.getCurrentProcessName() != processName) {
                LogUtil.log("在 $processName 进程，重新设置webview的文件夹")
                WebView.setDataDirectorySuffix(processName)
            }
        }
        // Remote WebView debugging is enabled only in the test environment.
        if (EnvConfig.isTestEnvironment()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // X5 initialisation finishes asynchronously. The callbacks only log, so a failed init does
        // not stop startup.
        QbSdk.initX5Environment(application, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                Logger.instance.debug("QbSdk.initX5Environment -> onCoreInitFinished")
            }

            override fun onViewInitFinished(initSuccess: Boolean) {
                Logger.instance.error("QbSdk.initX5Environment -> onViewInitFinished ${if (initSuccess) "x5 init success" else "x5 init falied"} return value is $initSuccess")
            }
        })

    }

    override fun onLowMemory() {
        // no operation here
    }

    override fun onTerminate() {
        // no operation here
    }

    override fun onTrimMemory(level: Int) {
        // no operation here
    }
}

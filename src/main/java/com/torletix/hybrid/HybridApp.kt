package com.torletix.hybrid

import android.app.Application
import android.os.Build
import android.webkit.WebView

import androidx.annotation.Keep

import com.tencent.smtt.sdk.QbSdk

import h.config.ApplicationLifecycle
import h.config.EnvConfig
import app.log.Logger
import com.blankj.utilcode.util.ProcessUtils
import com.torletix.base.module.hybrid.INavigator
import com.torletix.base.module.moduleRegister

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
        moduleRegister.setModuleInterface(INavigator::class.java.simpleName, WebPageNavigator)
        // From Android P on, processes may not share one WebView data directory. A process other
        // than the main one (named as the package) gets its own suffix. setDataDirectorySuffix
        // must run before any WebView is created in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 设置webview文件夹
            val processName = ProcessUtils.getCurrentProcessName()
            if (application.packageName != processName) {
                Logger.debug(msg = "在 $processName 进程，重新设置webview的文件夹")
                WebView.setDataDirectorySuffix(processName)
            }
        }
        // Remote WebView debugging is enabled only in the test environment.
        if (EnvConfig.isTestEnvironment) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // X5 initialisation finishes asynchronously. The callbacks only log, so a failed init does
        // not stop startup.
        QbSdk.initX5Environment(application, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                Logger.debug(msg = "QbSdk.initX5Environment -> onCoreInitFinished")
            }

            override fun onViewInitFinished(initSuccess: Boolean) {
                Logger.error(msg = "QbSdk.initX5Environment -> onViewInitFinished ${if (initSuccess) "x5 init success" else "x5 init falied"} return value is $initSuccess")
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

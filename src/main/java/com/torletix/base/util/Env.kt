/*
 * Top-level checks of the build and environment. They read the app's debuggable flag and
 * EnvConfig, and printEnv logs all of these values on one info line.
 */
package com.torletix.base.util

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import h.config.EnvConfig

/**
 * 调试包: 应用可调试 (debug 构建)
 */
fun isInDebug(): Boolean = AppUtils.isAppDebug()

/**
 * 正式环境的 release 包
 */
fun isInProRelease(): Boolean = !isInDebug() && EnvConfig.isProduction

/**
 * This is taken directly from EnvConfig, independent of the debug flag.
 */
fun isInMock(): Boolean = EnvConfig.isMock

fun printEnv() {
    LogUtils.i(
        "env -> environment: ${EnvConfig.environment}, applicationId: ${EnvConfig.applicationId}, flavor: ${EnvConfig.flavor}, " +
                "serverUrl: ${EnvConfig.serverUrl}, webUrl: ${EnvConfig.webUrl}, debug: ${isInDebug()}, mock: ${isInMock()}"
    )
}

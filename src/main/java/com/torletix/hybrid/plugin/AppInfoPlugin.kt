/*
 * Answers the page's getAppInfo bridge call with a snapshot of the app's version, package, device
 * model and Android SDK level. The bridge passes a CommandDelegate to init, which is kept and
 * later used to send a PluginResult with status 200, tagged with the caller's callbackId.
 */
package com.torletix.hybrid.plugin

import android.os.Build

import androidx.annotation.Keep

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.google.gson.annotations.SerializedName

import com.torletix.hybrid.jsbridge.CommandDelegate
import com.torletix.hybrid.jsbridge.IPlugin
import com.torletix.hybrid.jsbridge.InvokeUrlCommand
import com.torletix.hybrid.jsbridge.JavaScriptBridgeClass
import com.torletix.hybrid.jsbridge.JavaScriptBridgeMethod
import com.torletix.hybrid.jsbridge.PluginResult

@JavaScriptBridgeClass(className = "AppInfoPlugin")
class AppInfoPlugin : IPlugin {
    private var delegate: CommandDelegate? = null

    /**
     * Every field defaults to a live lookup, so each AppInfo() built with no arguments reads the
     * values at that moment; numbers are sent as strings, so SDK level 33 becomes "33".
     */
    @Keep
    data class AppInfo(
        @SerializedName("versionName") val versionName: String = AppUtils.getAppVersionName(),
        @SerializedName("versionCode") val versionCode: String = AppUtils.getAppVersionCode().toString(),
        @SerializedName("packageName") val packageName: String = AppUtils.getAppPackageName(),
        @SerializedName("module") val module: String = DeviceUtils.getModel(),
        @SerializedName("androidSdkInt") val androidSdkInt: String = Build.VERSION.SDK_INT.toString(),
        @SerializedName("platform") val platform: String = "android"
    )

    override fun dispose() {
    }

    override fun init(delegate: CommandDelegate) {
        this.delegate = delegate
    }

    @JavaScriptBridgeMethod(methodName = "getAppInfo")
    fun getAppInfo(command: InvokeUrlCommand) {
        val appInfo = AppInfo()
        val pluginResult = PluginResult(200, "", appInfo, command.callbackId)
        // If init has not run yet, the delegate is null and the result is silently dropped.
        delegate?.sendPluginResult(pluginResult)
    }
}

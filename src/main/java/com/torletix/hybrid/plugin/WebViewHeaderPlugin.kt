/*
 * Exposes JavaScript bridge commands that let a web page hide or show the native header view and
 * the status and navigation bars of its host activity. Each command changes the UI on the main
 * thread and then reports OK to the page through delegate.sendPluginResult with the command's
 * callbackId. The header commands wait for the UI change before replying, while the status bar
 * commands post it and reply at once.
 */
package com.torletix.hybrid.plugin

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.llx278.jsbridge.BasePlugin
import com.llx278.jsbridge.CommandStatus
import com.llx278.jsbridge.PluginResult
import com.torletix.hybrid.jsbridge.InvokeUrlCommand
import com.torletix.hybrid.jsbridge.JavaScriptBridgeClass
import com.torletix.hybrid.jsbridge.JavaScriptBridgeMethod

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

@JavaScriptBridgeClass(className = "WebViewHeaderPlugin")
class WebViewHeaderPlugin(private val header: View,
                          private val host: FragmentActivity) : BasePlugin() {

    override fun dispose() {}

    @JavaScriptBridgeMethod
    fun goneHeader(command: InvokeUrlCommand) {
        LogUtils.d("goneHeader")
        // subscribeOn runs Single.create on the main thread, and blockingGet holds the calling
        // thread until onSuccess, so the page gets its OK only after the header is gone.
        Single.create<Unit> { emitter ->
            header.visibility = View.GONE
            BarUtils.setStatusBarVisibility(host, false)
            BarUtils.setNavBarVisibility(host, false)
            emitter.onSuccess(Unit)
        }.subscribeOn(AndroidSchedulers.mainThread())
            .blockingGet()
        val result = PluginResult.resultWithVoid(CommandStatus.CDVCommandStatus_OK)
        delegate.sendPluginResult(result, command.callbackId)
    }

    @JavaScriptBridgeMethod
    fun goneStatusBar(command: InvokeUrlCommand) {
        // The change is posted to the header's message queue without waiting, so the OK result can
        // reach the page before the status bar actually hides.
        header.post { BarUtils.setStatusBarVisibility(host, false) }
        val result = PluginResult.resultWithVoid(CommandStatus.CDVCommandStatus_OK)
        delegate.sendPluginResult(result, command.callbackId)
    }

    @JavaScriptBridgeMethod
    fun showStatusBar(command: InvokeUrlCommand) {
        header.post { BarUtils.setStatusBarVisibility(host, true) }
        val result = PluginResult.resultWithVoid(CommandStatus.CDVCommandStatus_OK)
        delegate.sendPluginResult(result, command.callbackId)
    }

    @JavaScriptBridgeMethod
    fun hideHeader(command: InvokeUrlCommand) {
        // Unlike goneHeader, INVISIBLE keeps the header's layout space, so the page area does not
        // grow.
        Single.create<Unit> { emitter ->
            header.visibility = View.INVISIBLE
            BarUtils.setStatusBarVisibility(host, false)
            BarUtils.setNavBarVisibility(host, false)
            emitter.onSuccess(Unit)
        }.subscribeOn(AndroidSchedulers.mainThread())
            .blockingGet()
        val result = PluginResult.resultWithVoid(CommandStatus.CDVCommandStatus_OK)
        delegate.sendPluginResult(result, command.callbackId)
    }

    @JavaScriptBridgeMethod
    fun showHeader(command: InvokeUrlCommand) {
        LogUtils.d("showHeader")
        Single.create<Unit> { emitter ->
            header.visibility = View.VISIBLE
            BarUtils.setStatusBarVisibility(host, true)
            BarUtils.setNavBarVisibility(host, true)
            emitter.onSuccess(Unit)
        }.subscribeOn(AndroidSchedulers.mainThread())
            .blockingGet()
        val result = PluginResult.resultWithVoid(CommandStatus.CDVCommandStatus_OK)
        delegate.sendPluginResult(result, command.callbackId)
    }
}

/*
 * Lets the web page show or hide a header view together with the activity's status and navigation
 * bars, replying to each call through the delegate. The first three calls apply their changes on
 * the main thread and wait for them before replying OK. The last three post their changes to the
 * header view and reply at once.
 */
package com.torletix.hybrid.plugin.legacy

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.llx278.jsbridge.CommandStatus

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.legacy.jsbridge.BasePlugin
import com.torletix.hybrid.jsbridge.JavaScriptBridgeClass
import com.torletix.hybrid.jsbridge.JavaScriptBridgeMethod
import com.legacy.jsbridge.TokenStore
import com.legacy.jsbridge.command.PluginCommand

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

@JavaScriptBridgeClass(className = "WebViewHeaderPlugin")
class WebViewHeaderPlugin(private val header: View?, private val host: FragmentActivity) : BasePlugin() {

    override fun dispose() {

    }

    @JavaScriptBridgeMethod
    fun showHeader(command: PluginCommand) {
        LogUtils.d("showHeader")
        // The view changes sit in a Single subscribed on the main thread, and blockingGet makes
        // the calling thread wait until they have run. So the OK result is sent only after the
        // header and bars have changed.
        Single.create<Unit> {
            header?.visibility = View.VISIBLE
            BarUtils.setStatusBarVisibility(host, true)
            BarUtils.setNavBarVisibility(host, true)
            it.onSuccess(Unit)
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .blockingGet()
        val commandResult = TokenStore.fromStatus(CommandStatus.CDVCommandStatus_OK)
        delegate.sendResult(commandResult, command.callbackId())
    }

    @JavaScriptBridgeMethod
    fun hideHeader(command: PluginCommand) {
        Single.create<Unit> {
            // INVISIBLE hides the header but keeps its layout space, while goneHeader uses GONE so
            // the space is freed.
            header?.visibility = View.INVISIBLE
            BarUtils.setStatusBarVisibility(host, false)
            BarUtils.setNavBarVisibility(host, false)
            it.onSuccess(Unit)
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .blockingGet()
        val commandResult = TokenStore.fromStatus(CommandStatus.CDVCommandStatus_OK)
        delegate.sendResult(commandResult, command.callbackId())
    }

    @JavaScriptBridgeMethod
    fun goneHeader(command: PluginCommand) {
        Single.create<Unit> {
            header?.visibility = View.GONE
            BarUtils.setStatusBarVisibility(host, false)
            BarUtils.setNavBarVisibility(host, false)
            it.onSuccess(Unit)
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .blockingGet()
        val commandResult = TokenStore.fromStatus(CommandStatus.CDVCommandStatus_OK)
        delegate.sendResult(commandResult, command.callbackId())
    }

    @JavaScriptBridgeMethod
    fun goneHeaderShowStatusBar(command: PluginCommand) {
        // The change is queued on the header and the result is sent without waiting. With a null
        // header nothing is posted, so the status bar is left as it is, yet a result is still
        // sent.
        header?.post {
            header.visibility = View.GONE
            BarUtils.setStatusBarVisibility(host, true)
        }
        // Unlike the other calls, this one replies with an empty result rather than an OK status.
        val commandResult = TokenStore.empty()
        delegate.sendResult(commandResult, command.callbackId())
    }

    @JavaScriptBridgeMethod
    fun goneStatusBar(command: PluginCommand) {
        // The bar is changed through the header's post, so with a null header the call only
        // replies OK and leaves the bar untouched.
        header?.post {
            BarUtils.setStatusBarVisibility(host, false)
        }
        val commandResult = TokenStore.fromStatus(CommandStatus.CDVCommandStatus_OK)
        delegate.sendResult(commandResult, command.callbackId())
    }

    @JavaScriptBridgeMethod
    fun showStatusBar(command: PluginCommand) {
        header?.post {
            BarUtils.setStatusBarVisibility(host, true)
        }
        val commandResult = TokenStore.fromStatus(CommandStatus.CDVCommandStatus_OK)
        delegate.sendResult(commandResult, command.callbackId())
    }
}

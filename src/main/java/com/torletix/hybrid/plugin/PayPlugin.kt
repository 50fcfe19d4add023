/*
 * Lets the web page open a native screen: openPaymentActivity reads a path from the command
 * arguments and navigates there through Router, starting from the host activity.
 */
package com.torletix.hybrid.plugin

import android.app.Activity

import com.torletix.hybrid.jsbridge.CommandDelegate
import com.torletix.hybrid.jsbridge.IPlugin
import com.torletix.hybrid.jsbridge.InvokeUrlCommand
import com.torletix.hybrid.jsbridge.JavaScriptBridgeClass
import com.torletix.hybrid.jsbridge.JavaScriptBridgeMethod
import com.torletix.hybrid.jsbridge.ThreadMode

import app.router.Router

import org.json.JSONObject

@JavaScriptBridgeClass(className = "PayPlugin")
class PayPlugin(val host: Activity) : IPlugin {

    private var delegate: CommandDelegate? = null

    override fun init(delegate: CommandDelegate) {
        this.delegate = delegate
    }


    @JavaScriptBridgeMethod(methodName = "openPaymentActivity", mode = ThreadMode.MAIN)
    fun openPaymentActivity(command: InvokeUrlCommand) {
        // Missing arguments end the call silently, and no result is sent back to the page in any
        // case; a missing path key becomes an empty string through optString.
        val paramsObj: JSONObject = command.arguments ?: return
        val path = paramsObj.optString("path")
        val router = Router.newBuilder()
        router.setPath(path)
        router.navigate(host)
    }

    override fun dispose() {

    }
}

/*
 * Bridges a web page to native plugins through one JavaScript interface. register reads each
 * plugin's annotated methods into a table keyed by class name and method name. jsBridgeHandler
 * parses a call from the page, looks up the method and runs it on either the main thread or a
 * two-thread pool. sendResult writes a callback script and evaluates it on the main thread.
 * destroy stops the pool, disposes the plugins and drops the web view, after which calls are no
 * longer run and no scripts are evaluated.
 */
package app.legacy.jsbridge

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface

import com.legacy.jsbridge.ResultSender
import com.legacy.jsbridge.TokenStore
import com.legacy.jsbridge.command.PluginCommand
import com.tencent.smtt.sdk.WebView
import com.torletix.hybrid.jsbridge.JavaScriptBridgeClass
import com.torletix.hybrid.jsbridge.JavaScriptBridgeMethod
import com.torletix.hybrid.jsbridge.ThreadMode

import org.json.JSONArray
import org.json.JSONObject

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.Executors

/**
 * The legacy page protocol: the page calls `RCAndroidJSBridgeHandler.jsBridgeHandler(json)` with
 * {callbackId, className, methodName, arguments: [...]}, and each result comes back as
 * `window.RCJSBridge.nativeCallback(callbackId, status, keepCallback, value)`.
 */
class LegacyBridge(webView: WebView) : ResultSender {
    private var webView: WebView? = webView
    /**
     * This maps each bridge class name to its plugin and to that plugin's table from bridge method
     * name to reflected Method. It is read and written only under this object's lock.
     */
    private val plugins = HashMap<String, Pair<LegacyPlugin, Map<String, Method>>>()
    /**
     * Plugin methods that are not marked for the main thread run here, at most two at a time.
     */
    private val pool = Executors.newFixedThreadPool(2)
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        addInterface(webView)
    }

    @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
    private fun addInterface(webView: WebView) {
        webView.addJavascriptInterface(this, JS_INTERFACE_NAME)
    }

    @Synchronized
    fun register(plugin: LegacyPlugin) {
        val pluginClass = plugin.javaClass
        // An empty or absent annotation name falls back to the class's simple name.
        val className = pluginClass.getAnnotation(JavaScriptBridgeClass::class.java)?.className
            ?.takeIf { it.isNotEmpty() } ?: pluginClass.simpleName
        // A second plugin under the same name is ignored, so the first registration keeps the
        // name.
        if (plugins.containsKey(className)) {
            Log.e(TAG, "plugin $className is registered already")
            return
        }
        val methods = HashMap<String, Method>()
        for (method in pluginClass.methods) {
            val annotation = method.getAnnotation(JavaScriptBridgeMethod::class.java) ?: continue
            // When two methods map to the same bridge name, the later one found replaces the
            // earlier one.
            methods[annotation.methodName.ifEmpty { method.name }] = method
        }
        plugins[className] = Pair(plugin, methods)
        plugin.setDelegate(this)
    }

    @JavascriptInterface
    fun jsBridgeHandler(json: String?) {
        val command = try {
            // A null argument returns without a callback. Unparsable text is logged and also gets
            // no callback, because there is no callbackId to answer.
            JSONObject(json ?: return)
        } catch (e: Exception) {
            Log.e(TAG, "illegal command $json")
            return
        }
        val callbackId = command.optString("callbackId")
        // The lookup is synchronized because the page calls in on a web-view thread while register
        // and destroy may run elsewhere.
        val entry = synchronized(this) { plugins[command.optString("className")] }
        val method = entry?.second?.get(command.optString("methodName"))
        if (entry == null || method == null) {
            Log.e(TAG, "no plugin method for $json")
            // An unknown class or method still answers with an empty result, so the page's
            // callback fires.
            sendResult(TokenStore.empty(), callbackId)
            return
        }
        val args = command.optJSONArray("arguments") ?: JSONArray()
        val call = Runnable {
            try {
                method.invoke(entry.first, PluginCommand(callbackId, args))
            } catch (e: InvocationTargetException) {
                Log.e(TAG, "plugin method ${method.name} threw", e.cause)
                sendResult(TokenStore.empty(), callbackId)
            } catch (e: Exception) {
                Log.e(TAG, "plugin method ${method.name} failed", e)
                sendResult(TokenStore.empty(), callbackId)
            }
        }
        // If the pool has already been shut down, the call is not run and no result is sent.
        if (method.getAnnotation(JavaScriptBridgeMethod::class.java)?.mode == ThreadMode.MAIN) {
            mainHandler.post(call)
        } else if (!pool.isShutdown) {
            pool.execute(call)
        }
    }

    override fun sendResult(result: TokenStore, callbackId: String?) {
        // Strings are quoted as JavaScript literals, and null becomes the literal null. Anything
        // else is inserted through toString, so a JSONObject goes in as JSON text.
        val value = when (val v = result.value) {
            null -> "null"
            is String -> JSONObject.quote(v)
            else -> v.toString()
        }
        // The keepCallback argument is always false.
        val script = "window.RCJSBridge.nativeCallback(${JSONObject.quote(callbackId ?: "")},${result.status},false,$value);"
        // The script is evaluated on the main thread. After destroy the view reference is null, so
        // the script does nothing.
        mainHandler.post { webView?.evaluateJavascript(script, null) }
    }

    /**
     * Disposes the plugins, stops the pool and lets go of the web view.
     */
    @Synchronized
    fun destroy() {
        pool.shutdownNow()
        for ((plugin, _) in plugins.values) {
            plugin.dispose()
        }
        plugins.clear()
        webView?.removeJavascriptInterface(JS_INTERFACE_NAME)
        webView = null
    }

    companion object {
        private const val TAG = "LegacyBridge"
        const val JS_INTERFACE_NAME = "RCAndroidJSBridgeHandler"
    }
}

/*
 * Routes JSON calls from the page's script to annotated methods of registered plugins, and turns
 * failed lookups and thrown exceptions into error results that carry the call's callbackId.
 * registerPlugin fills two maps under the object's lock: one maps a bridge class name to the
 * plugin and its methods, the other maps each method to its thread mode. invoke reads both maps
 * under the same lock. Calls run on the main thread or on a two-thread pool, while every script
 * the delegate sends back is evaluated on the main thread. destroy empties the plugin map, stops
 * the pool and detaches the interface, after which evaluations are skipped.
 */
package com.torletix.hybrid.jsbridge;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The page calls {@code RCAndroidWebViewBridge.invoke(json)} with {callbackId, className, methodName, arguments};
 * the call goes to the method of the registered plugin named by @JavaScriptBridgeClass / @JavaScriptBridgeMethod,
 * on the main thread or a pool thread as the method's mode says. Results go back through {@link CommandDelegate}.
 */
public class WebViewBridge {
    private static final String TAG = "WebViewBridge";
    public static final String JS_INTERFACE_NAME = "RCAndroidWebViewBridge";

    private final Map<String, PluginHolder> plugins = new HashMap<>();
    private final Map<Method, ThreadMode> modes = new HashMap<>();
    /**
     * Runs every call whose mode is not MAIN; with two threads, a third such call waits in the
     * queue until one of the others finishes.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CommandDelegate delegate;
    private WebView webView;

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    public WebViewBridge(@NonNull WebView webView) {
        this.webView = webView;
        this.delegate = new CommandDelegate(new IJsExecutor() {
            @Override
            public void evaluateJavascript(final String script, final ValueCallback<String> valueCallback) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Read when the main-thread task runs, not when the script was queued, so
                        // a script queued before destroy finds null and is dropped.
                        WebView view = WebViewBridge.this.webView;
                        if (view == null) {
                            return;
                        }
                        // The SDK WebView takes its own ValueCallback type, so the platform
                        // callback is wrapped and each value passed through; a null callback stays
                        // null.
                        view.evaluateJavascript(script, valueCallback == null ? null
                                : new com.tencent.smtt.sdk.ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                valueCallback.onReceiveValue(value);
                            }
                        });
                    }
                });
            }
        });
        webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public synchronized void registerPlugin(@NonNull IPlugin plugin) {
        Class<?> pluginClass = plugin.getClass();
        JavaScriptBridgeClass classAnnotation = pluginClass.getAnnotation(JavaScriptBridgeClass.class);
        // E.g. a class FooPlugin with no annotation, or with an empty className, is reached from
        // script as "FooPlugin".
        String className = classAnnotation != null && !TextUtils.isEmpty(classAnnotation.className())
                ? classAnnotation.className() : pluginClass.getSimpleName();
        // A duplicate name is logged and ignored: the first plugin stays, and the second is never
        // given the delegate.
        if (plugins.containsKey(className)) {
            Log.e(TAG, "plugin " + className + " is registered already");
            return;
        }
        Map<String, Method> jsMethods = new HashMap<>();
        // getMethods lists public methods only, inherited ones included, so an annotated
        // non-public method stays out of reach of script.
        for (Method method : pluginClass.getMethods()) {
            JavaScriptBridgeMethod annotation = method.getAnnotation(JavaScriptBridgeMethod.class);
            if (annotation == null) {
                continue;
            }
            // Two methods with the same bridge name, such as overloads without methodName, leave
            // only one of them in this map.
            String name = TextUtils.isEmpty(annotation.methodName()) ? method.getName() : annotation.methodName();
            jsMethods.put(name, method);
            modes.put(method, annotation.mode());
        }
        plugins.put(className, new PluginHolder(plugin, jsMethods));
        plugin.init(delegate);
    }

    @JavascriptInterface
    public void invoke(String json) {
        final InvokeUrlCommand command = InvokeUrlCommand.commandFrom(json);
        if (command == null) {
            sendNameError(json);
            return;
        }
        final PluginHolder holder;
        synchronized (this) {
            holder = plugins.get(command.className);
        }
        if (holder == null) {
            delegate.sendPluginResult(new PluginResult(PluginResult.EMPTY_CLASS_NAME,
                    "no plugin " + command.className, null, command.callbackId));
            return;
        }
        final Method method = holder.jsMethods.get(command.methodName);
        if (method == null) {
            delegate.sendPluginResult(new PluginResult(PluginResult.EMPTY_METHOD_NAME,
                    "no method " + command.methodName, null, command.callbackId));
            return;
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                try {
                    // The parsed command is the only argument; a method with another parameter
                    // list makes this throw IllegalArgumentException, which is caught below.
                    method.invoke(holder.plugin, command);
                } catch (InvocationTargetException | IllegalAccessException | RuntimeException e) {
                    // The plugin's own exception is the cause of InvocationTargetException, so
                    // that cause is what gets logged and sent back, as its toString.
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    Log.e(TAG, "plugin method " + command.methodName + " threw", cause);
                    delegate.sendPluginResult(new PluginResult(PluginResult.METHOD_THROW_EXCEPTION,
                            String.valueOf(cause), null, command.callbackId));
                }
            }
        };
        final ThreadMode mode;
        synchronized (this) {
            mode = modes.get(method);
        }
        if (mode == ThreadMode.MAIN) {
            runOnMain(call);
        } else if (!pool.isShutdown()) {
            pool.execute(call);
        }
    }

    /** A call without className or methodName gets code 2001 or 2002 when it names a callbackId. */
    private void sendNameError(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String callbackId = jsonObject.optString("callbackId");
            if (TextUtils.isEmpty(callbackId)) {
                return;
            }
            // className is checked first, so {"callbackId":"7","className":"A"} is answered with
            // EMPTY_METHOD_NAME, while a call missing both names gets EMPTY_CLASS_NAME.
            if (TextUtils.isEmpty(jsonObject.optString("className"))) {
                delegate.sendPluginResult(new PluginResult(PluginResult.EMPTY_CLASS_NAME, "empty className", null, callbackId));
            } else {
                delegate.sendPluginResult(new PluginResult(PluginResult.EMPTY_METHOD_NAME, "empty methodName", null, callbackId));
            }
        } catch (JSONException | NullPointerException e) {
            Log.e(TAG, "illegal command " + json);
        }
    }

    /**
     * Disposes the plugins, stops the pool and lets go of the web view.
     */
    public synchronized void destroy() {
        pool.shutdownNow();
        // destroy holds the lock throughout, so an invoke that looks up its plugin afterwards gets
        // the no-plugin result rather than a disposed plugin.
        List<PluginHolder> holders = new ArrayList<>(plugins.values());
        plugins.clear();
        for (PluginHolder holder : holders) {
            holder.plugin.dispose();
        }
        if (webView != null) {
            webView.removeJavascriptInterface(JS_INTERFACE_NAME);
            webView = null;
        }
    }
}

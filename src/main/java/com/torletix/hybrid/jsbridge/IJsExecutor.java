/*
 * Abstracts running a script string and receiving its string result through a callback.
 */
package com.torletix.hybrid.jsbridge;

import android.webkit.ValueCallback;

/**
 * JS执行器
 */
public interface IJsExecutor {
    void evaluateJavascript(String script, ValueCallback<String> valueCallback);
}

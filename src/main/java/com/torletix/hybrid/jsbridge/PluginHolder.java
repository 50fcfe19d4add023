/*
 * Pairs a plugin instance with a map from string keys to reflected Method objects; both final
 * fields are set once at construction.
 */
package com.torletix.hybrid.jsbridge;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 插件的包装
 */
public class PluginHolder {
    @NonNull
    public final Map<String, Method> jsMethods;
    public final IPlugin plugin;

    public PluginHolder(@NonNull IPlugin plugin, @NonNull Map<String, Method> jsMethods) {
        this.plugin = plugin;
        this.jsMethods = jsMethods;
    }
}

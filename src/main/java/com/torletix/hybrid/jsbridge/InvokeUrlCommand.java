/*
 * Parses a JSON string sent from JavaScript into an immutable call description (callback id,
 * target class name, method name, optional arguments object) and exposes it through the PluginCall
 * interface. commandFrom is the entry point and returns null instead of throwing on bad input.
 */
package com.torletix.hybrid.jsbridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.llx278.jsbridge.command.PluginCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从JS传来的JSON中解析出的调用命令
 */
public class InvokeUrlCommand implements PluginCall {
    @NonNull
    public final String callbackId, className, methodName;
    @Nullable
    public final JSONObject arguments;

    public InvokeUrlCommand(@NonNull String callbackId, @NonNull String className, @NonNull String methodName, @Nullable JSONObject arguments) {
        this.callbackId = callbackId;
        this.className = className;
        this.methodName = methodName;
        this.arguments = arguments;
    }

    @Nullable
    public static InvokeUrlCommand commandFrom(String str) {
        // Stays null unless both names are non-empty, so malformed JSON, a missing className or
        // methodName key (getString throws) or an empty name all yield null.
        InvokeUrlCommand command = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            // optString gives an empty string when callbackId is absent, so a command can carry no
            // usable callback id.
            String callbackId = jsonObject.optString("callbackId");
            String className = jsonObject.getString("className");
            String methodName = jsonObject.getString("methodName");
            if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(methodName)) {
                // A missing or non-object arguments value becomes null.
                JSONObject jsonObj = jsonObject.optJSONObject("arguments");
                command = new InvokeUrlCommand(callbackId, className, methodName, jsonObj);
            }
        } catch (JSONException e) {
        }
        return command;
    }

    /**
     * The arguments object as the single element of an array, for plugins written against PluginCall.
     */
    @Override
    public JSONArray getArgs() {
        JSONArray args = new JSONArray();
        // For example {"a":1} becomes [{"a":1}]; null arguments give an empty array.
        if (arguments != null) {
            args.put(arguments);
        }
        return args;
    }

    @Override
    public String getCallbackId() {
        return callbackId;
    }
}

package com.torletix.hybrid.jsbridge;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Hands plugin results to the page: each result, as one JSON object {code, msg, data, callbackId}, is passed to
 * the page's {@link #JS_CALLBACK} function through the executor.
 */
public class CommandDelegate implements com.llx278.jsbridge.CommandDelegate {
    /** The page function that receives every result. */
    public static final String JS_CALLBACK = "window.RCWebViewBridge.nativeCallback";

    private final IJsExecutor executor;
    private final Gson gson = new Gson();

    public CommandDelegate(@NonNull IJsExecutor executor) {
        this.executor = executor;
    }

    public void sendPluginResult(@NonNull PluginResult result) {
        sendPluginResult(result.code, result.msg, result.data, result.callbackId);
    }

    /**
     * Sends a result that is already a JSON object (it carries its own callbackId).
     */
    public void sendPluginResult(@NonNull String json) {
        executor.evaluateJavascript(JS_CALLBACK + "(" + json + ");", null);
    }

    /**
     * Sends an llx278-style result under the given callbackId: an OK status is code 200, its message is the data.
     */
    @Override
    public void sendPluginResult(com.llx278.jsbridge.PluginResult result, String callbackId) {
        int code = result.getStatus() == com.llx278.jsbridge.CommandStatus.CDVCommandStatus_OK
                ? PluginResult.OK : result.getStatus().getStatus();
        sendPluginResult(code, "", result.getMessage(), callbackId == null ? "" : callbackId);
    }

    private void sendPluginResult(int code, String msg, Object data, String callbackId) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            json.put("data", toJsonValue(data));
            json.put("callbackId", callbackId);
        } catch (JSONException e) {
            return;
        }
        sendPluginResult(json.toString());
    }

    /** org.json values go as they are; any other object is serialized by Gson. */
    private Object toJsonValue(Object data) throws JSONException {
        if (data == null) {
            return JSONObject.NULL;
        }
        if (data instanceof JSONObject || data instanceof JSONArray || data instanceof String
                || data instanceof Number || data instanceof Boolean) {
            return data;
        }
        return new JSONTokener(gson.toJson(data)).nextValue();
    }
}

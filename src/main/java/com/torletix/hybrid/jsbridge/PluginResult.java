/*
 * Immutable result envelope handed back to JavaScript, serialized by Gson under the keys code,
 * msg, data and callbackId; @Keep stops shrinking from removing or renaming it.
 */
package com.torletix.hybrid.jsbridge;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * 执行插件返回的结果，统一交给JavaScript执行
 */
@Keep
public class PluginResult {

    /**
     * OK is the success code; the 200x values mark an empty class name, an empty method name, or a
     * method that threw.
     */
    public static final int OK = 200;
    public static final int EMPTY_CLASS_NAME = 2001;
    public static final int EMPTY_METHOD_NAME = 2002;
    public static final int METHOD_THROW_EXCEPTION = 2003;

    @SerializedName("code")
    public final int code;
    @SerializedName("msg")
    @NonNull
    public final String msg;
    @SerializedName("data")
    @Nullable
    public final Object data;
    @SerializedName("callbackId")
    @NonNull
    public final String callbackId;

    public PluginResult(int code, @NonNull String msg, @Nullable Object data, @NonNull String callbackId) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.callbackId = callbackId;
    }

    public static PluginResult createOkVoidResult(String callbackId) {
        // Success with null data and a fixed message.
        return new PluginResult(OK, "执行成功", null, callbackId);
    }
}

/*
 * Exposes voice-evaluation commands to the JavaScript bridge under the class name "RCVoicePlugin",
 * and hands the soe* commands to an AIEngineModule that replies through the CommandDelegate. The
 * constructor builds two engine modules but initializes only soe, and dispose tears both down.
 * init must run before any soe* command, because the delegate stays null until then and is passed
 * into the engine callbacks. Each bridge method runs on the main thread, as its annotation asks.
 * The chivox*, startRecord, playRecord and stopRecord methods only show a toast, while closeWindow
 * posts a CloseWindow event on the default EventBus.
 */
package com.torletix.hybrid.plugin;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torletix.hybrid.jsbridge.CommandDelegate;
import com.torletix.hybrid.jsbridge.IPlugin;
import com.torletix.hybrid.plugin.soe.AIEngineModule;
import com.torletix.hybrid.plugin.soe.AIEngineModuleCS;
import com.torletix.hybrid.plugin.soe.BuglyUtils;
import com.torletix.hybrid.plugin.soe.CloseWindow;
import com.torletix.hybrid.jsbridge.JavaScriptBridgeClass;
import com.torletix.hybrid.jsbridge.JavaScriptBridgeMethod;
import com.torletix.hybrid.jsbridge.ThreadMode;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.llx278.jsbridge.command.PluginCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

@JavaScriptBridgeClass(className = "RCVoicePlugin")
public class RCVoicePlugin implements IPlugin {

    /**
     * Stays null until init is called, and every soe* command forwards it to the engine callbacks,
     * so those commands depend on init having run first.
     */
    public CommandDelegate delegate = null;

    public Context context;
    public final AIEngineModule soe;
    /**
     * Built and disposed alongside soe, but no method in this class initializes it or sends it
     * commands.
     */
    public final AIEngineModuleCS cs;

    public RCVoicePlugin(Context context) {
        this.context = context;
        soe = new AIEngineModule(context);
        cs = new AIEngineModuleCS(context);
        // Only the soe engine is initialized here; cs is just constructed.
        soe.init();
    }

    @Override
    public void dispose() {
        soe.destory();
        cs.destory();
    }

    @Override
    public void init(@NonNull CommandDelegate delegate) {
        this.delegate = delegate;
    }


    @JavaScriptBridgeMethod(methodName = "soePlayRecord", mode = ThreadMode.MAIN)
    public void soePlayRecord(final PluginCall command) {
        ToastUtils.showLong("soePlayRecord");
        // The reply comes later, from the engine's playback callback, as "ok" or "failed".
        soe.playback(command, delegate);
    }


    @JavaScriptBridgeMethod(methodName = "soeStartRecord", mode = ThreadMode.MAIN)
    public void soeStartRecord(final PluginCall command) {
        LogUtils.d("soeStartRecord");
        // The first element of this array must be a JSON object, because AIEngineModule.start
        // reads its recording configuration from it.
        LogUtils.d(command.getArgs().toString());
        try {
            // The student id is passed as an empty string. A JSONException, raised when the first
            // argument is missing or not an object, is only printed, so the JavaScript side gets
            // no reply.
            soe.start("", command, delegate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavaScriptBridgeMethod(methodName = "soeStopRecord", mode = ThreadMode.MAIN)
    public void soeStopRecord(PluginCall command) {
        LogUtils.d("soeStopRecord");
        soe.stop(command, delegate);
    }


    @JavaScriptBridgeMethod(methodName = "chivoxPlayRecord", mode = ThreadMode.MAIN)
    public void chivoxPlayRecord(PluginCall command) {
        ToastUtils.showLong("chivoxPlayRecord");
    }

    @JavaScriptBridgeMethod(methodName = "chivoxStartRecord", mode = ThreadMode.MAIN)
    public void chivoxStartRecord(PluginCall command) {
        ToastUtils.showLong("chivoxStartRecord");
    }

    @JavaScriptBridgeMethod(methodName = "chivoxStopRecord", mode = ThreadMode.MAIN)
    public void chivoxStopRecord(PluginCall command) {
        ToastUtils.showLong("chivoxStopRecord");
    }

    @JavaScriptBridgeMethod(methodName = "closeWindow", mode = ThreadMode.MAIN)
    public void closeWindow(PluginCall command) {
        ToastUtils.showLong("closeWindow");
        // Closing is left to whatever subscribes to CloseWindow on the default bus.
        EventBus.getDefault().post(new CloseWindow());
    }

    @JavaScriptBridgeMethod(methodName = "reachGotoClassRoom", mode = ThreadMode.MAIN)
    public void reachGotoClassRoom(PluginCall command) {
        ToastUtils.showLong("reachGotoClassRoom");
        // The first argument must be an object with integer scheduleid and count and string
        // start_datetime and end_datetime; if any is missing or mistyped, getInt or getString
        // throws, the error is printed, and no result is sent.
        JSONArray array = command.getArgs();

        try {
            JSONObject jsonObject = array.getJSONObject(0);
            int scheduleid = jsonObject.getInt("scheduleid");
            int count = jsonObject.getInt("count");
            String start_datetime = jsonObject.getString("start_datetime");
            String end_datetime = jsonObject.getString("end_datetime");
            try {
                // Each string is parsed as a long and integer-divided by 1000, e.g. "1500999"
                // becomes 1500.
                long start = Long.parseLong(start_datetime) / 1000L;
                long end = Long.parseLong(end_datetime) / 1000L;
            } catch (NumberFormatException e) {
                // A non-numeric datetime string is rewrapped with the same message and handed to
                // BuglyUtils.sendException; nothing is replied.
                BuglyUtils.sendException(new NumberFormatException(e.getMessage()));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @JavaScriptBridgeMethod(methodName = "startRecord",mode = ThreadMode.MAIN)
    public void startRecord(PluginCall command) {
        ToastUtils.showLong("startRecord");
    }

    @JavaScriptBridgeMethod(methodName = "playRecord",mode = ThreadMode.MAIN)
    public void playRecord(PluginCall command) {
        ToastUtils.showLong("playRecord");
    }

    @JavaScriptBridgeMethod(methodName = "stopRecord",mode = ThreadMode.MAIN)
    public void stopRecord(PluginCall command) {
        ToastUtils.showLong("stopRecord");
    }
}

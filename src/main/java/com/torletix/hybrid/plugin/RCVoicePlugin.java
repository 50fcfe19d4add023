package com.torletix.hybrid.plugin;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torletix.hybrid.jsbridge.CommandDelegate;
import com.torletix.hybrid.jsbridge.IPlugin;
import com.torletix.hybrid.plugin.soe.AIEngineModule;
import com.torletix.hybrid.plugin.soe.AIEngineModuleCS;
import com.torletix.hybrid.plugin.soe.BuglyUtils;
import com.torletix.hybrid.plugin.soe.CloseWindow;
import com.torletix.hybrid.plugin.soe.LogUtils;
import com.llx278.jsbridge.ThreadMode;

import h.d.a.a.b0;
import com.llx278.jsbridge.JsPlugin;
import com.llx278.jsbridge.JsMethod;
import com.llx278.jsbridge.command.PluginCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * JS-facing voice plugin. Only the soe* methods reach an engine. The chivox*, startRecord,
 * playRecord and stopRecord methods just log their name and send no result to the caller.
 */
@JsPlugin(className = "RCVoicePlugin")
public class RCVoicePlugin implements IPlugin {

    public CommandDelegate delegate = null;

    public Context context;
    public final AIEngineModule soe;
    public final AIEngineModuleCS cs;

    /**
     * The soe engine is initialised here at construction. cs is only constructed, yet dispose
     * destroys both.
     */
    public RCVoicePlugin(Context context) {
        this.context = context;
        soe = new AIEngineModule(context);
        cs = new AIEngineModuleCS(context);
        soe.init();
    }

    @Override
    public void dispose() {
        soe.destory();
        cs.destory();
    }

    @Override
    public void init(@NonNull CommandDelegate delegate) {
        // Stays null until the bridge calls init. Any soe* call made before that hands a null
        // delegate to the engine callbacks.
        this.delegate = delegate;
    }


    @JsMethod(methodName = "soePlayRecord", mode = ThreadMode.MAIN)
    public void soePlayRecord(final PluginCall command) {
        b0.a("soePlayRecord");
        soe.playback(command, delegate);
    }


    @JsMethod(methodName = "soeStartRecord", mode = ThreadMode.MAIN)
    public void soeStartRecord(final PluginCall command) {
        LogUtils.d("soeStartRecord");
        LogUtils.d(command.getArgs().toString());
        // The student id is always passed as empty. If args has no object at index 0, the
        // JSONException is only printed and JS never gets a callback.
        try {
            soe.start("", command, delegate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JsMethod(methodName = "soeStopRecord", mode = ThreadMode.MAIN)
    public void soeStopRecord(PluginCall command) {
        LogUtils.d("soeStopRecord");
        soe.stop(command, delegate);
    }


    @JsMethod(methodName = "chivoxPlayRecord", mode = ThreadMode.MAIN)
    public void chivoxPlayRecord(PluginCall command) {
        b0.a("chivoxPlayRecord");
    }

    @JsMethod(methodName = "chivoxStartRecord", mode = ThreadMode.MAIN)
    public void chivoxStartRecord(PluginCall command) {
        b0.a("chivoxStartRecord");
    }

    @JsMethod(methodName = "chivoxStopRecord", mode = ThreadMode.MAIN)
    public void chivoxStopRecord(PluginCall command) {
        b0.a("chivoxStopRecord");
    }

    @JsMethod(methodName = "closeWindow", mode = ThreadMode.MAIN)
    public void closeWindow(PluginCall command) {
        b0.a("closeWindow");
        // Only posts a CloseWindow event on the default EventBus; whoever subscribes does the
        // closing.
        EventBus.getDefault().post(new CloseWindow());
    }

    @JsMethod(methodName = "reachGotoClassRoom", mode = ThreadMode.MAIN)
    public void reachGotoClassRoom(PluginCall command) {
        b0.a("reachGotoClassRoom");
        JSONArray array = command.getArgs();

        try {
            // Args must hold an object at index 0 with int scheduleid and count and string
            // start_datetime and end_datetime. A missing or mistyped key is only printed.
            JSONObject jsonObject = array.getJSONObject(0);
            int scheduleid = jsonObject.getInt("scheduleid");
            int count = jsonObject.getInt("count");
            String start_datetime = jsonObject.getString("start_datetime");
            String end_datetime = jsonObject.getString("end_datetime");
            try {
                // The datetimes are millisecond strings reduced to seconds, e.g. "5000" becomes 5.
                long start = Long.parseLong(start_datetime) / 1000L;
                long end = Long.parseLong(end_datetime) / 1000L;
            } catch (NumberFormatException e) {
                // Only the message of the parse failure is reported, wrapped in a fresh exception.
                BuglyUtils.sendException(new NumberFormatException(e.getMessage()));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @JsMethod(methodName = "startRecord",mode = ThreadMode.MAIN)
    public void startRecord(PluginCall command) {
        b0.a("startRecord");
    }

    @JsMethod(methodName = "playRecord",mode = ThreadMode.MAIN)
    public void playRecord(PluginCall command) {
        b0.a("playRecord");
    }

    @JsMethod(methodName = "stopRecord",mode = ThreadMode.MAIN)
    public void stopRecord(PluginCall command) {
        b0.a("stopRecord");
    }
}

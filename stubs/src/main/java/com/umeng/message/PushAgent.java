// Stand-in for the Umeng push SDK's PushAgent (not served here): holds the handlers, registers with a per-install device token
// and hands a tapped or dismissed notification (posted by UmengMessageHandler) to the click handler.
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PushAgent {
    /** The broadcast of a tapped or dismissed notification that UmengMessageHandler posted. */
    static final String ACTION_NOTIFICATION = "com.umeng.message.stand_in.NOTIFICATION";
    static final String EXTRA_MESSAGE = "message";
    static final String EXTRA_CLICK = "click";
    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (notificationClickHandler == null) return;
                try {
                    UMessage message = new UMessage(new JSONObject(intent.getStringExtra(EXTRA_MESSAGE)));
                    message.clickOrDismiss = intent.getBooleanExtra(EXTRA_CLICK, true);
                    notificationClickHandler.handleMessage(context, message);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_NOTIFICATION);
        if (Build.VERSION.SDK_INT >= 33) this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else this.context.registerReceiver(receiver, filter);
    }

    public static synchronized PushAgent getInstance(Context context) {
        // one agent per application (a test makes a new application each time)
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /** The handler of arriving messages (the SDK's push service hands each message to it). */
    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    /** Registers this install: the device token is made once and kept. */
    public void register(IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    /** Marks an app start for the push statistics, which this stand-in does not keep. */
    public void onAppStart() {
    }
}

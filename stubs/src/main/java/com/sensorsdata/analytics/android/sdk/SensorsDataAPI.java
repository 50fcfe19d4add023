// Stand-in for the Sensors Analytics SDK's entry point (analytics: a plain stand-in that sends nothing).
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    private SAConfigOptions options;
    private JSONObject superProperties = new JSONObject();

    public static SensorsDataAPI sharedInstance(Context context, SAConfigOptions options) {
        INSTANCE.options = options;
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void registerSuperProperties(JSONObject properties) {
        superProperties = properties;
    }

    /**
     * Sends and stores nothing in this stub, while the real SDK records the event and reports it
     * to the server.
     */
    public void track(String eventName, JSONObject properties) {
    }

    public void trackViewScreen(String url, JSONObject properties) {
    }

    public void trackViewAppClick(View view, JSONObject properties) {
    }

    public void setViewProperties(View view, JSONObject properties) {
    }

    public void ignoreView(View view) {
    }
}

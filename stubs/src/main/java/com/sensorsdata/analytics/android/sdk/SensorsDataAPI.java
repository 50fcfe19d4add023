// Stand-in for the Sensors Analytics SDK's SensorsDataAPI (analytics, not served here): accepts the calls and sends nothing.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

import org.json.JSONObject;

public final class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private SensorsDataAPI() {
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void setViewProperties(View view, JSONObject properties) {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void trackViewScreen(String url, JSONObject properties) {
    }

    public void trackViewAppClick(View view, JSONObject properties) {
    }
}

// Stand-in for the Umeng push SDK's UMessage (not served here): a received push message and its raw JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    /** True when the notification was clicked, false when it was dismissed. */
    public boolean clickOrDismiss = true;

    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}

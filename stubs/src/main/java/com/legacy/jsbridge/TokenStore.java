// Stand-in for the legacy jsbridge library's result factory (no registry serves it): a status code and an optional value.
package com.legacy.jsbridge;

import com.llx278.jsbridge.CommandStatus;

import org.json.JSONObject;

public class TokenStore {
    /** Status sent for a result that carries no status (empty()). */
    public static final int NO_RESULT = 0;

    public final int status;
    public final Object value;

    private TokenStore(int status, Object value) {
        this.status = status;
        this.value = value;
    }

    public static TokenStore fromJson(JSONObject json) {
        return new TokenStore(CommandStatus.CDVCommandStatus_OK.getStatus(), json);
    }

    public static TokenStore fromStatus(CommandStatus status) {
        return new TokenStore(status.getStatus(), null);
    }

    public static TokenStore empty() {
        return new TokenStore(NO_RESULT, null);
    }
}

// Stand-in for the legacy jsbridge library's PluginCommand (no registry serves it): one call from the page.
package com.legacy.jsbridge.command;

import org.json.JSONArray;

public class PluginCommand {
    private final String callbackId;
    private final JSONArray args;

    public PluginCommand(String callbackId, JSONArray args) {
        this.callbackId = callbackId;
        this.args = args;
    }

    public String callbackId() {
        return callbackId;
    }

    public JSONArray args() {
        return args;
    }
}

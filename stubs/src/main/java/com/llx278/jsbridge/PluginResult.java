// Stand-in for the llx278 jsbridge library's PluginResult (no registry serves it): a status and an optional message.
package com.llx278.jsbridge;

public class PluginResult {
    private final CommandStatus status;
    private final Object message;

    private PluginResult(CommandStatus status, Object message) {
        this.status = status;
        this.message = message;
    }

    /** An OK result carrying the message (a String, a number, a JSONObject ...). */
    public static PluginResult create(Object message) {
        return new PluginResult(CommandStatus.CDVCommandStatus_OK, message);
    }

    public static PluginResult resultWithVoid(CommandStatus status) {
        return new PluginResult(status, null);
    }

    public CommandStatus getStatus() {
        return status;
    }

    public Object getMessage() {
        return message;
    }
}

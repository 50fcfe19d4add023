// Stand-in for the llx278 jsbridge library's CommandDelegate (no registry serves it): sends a result to the page's callback.
package com.llx278.jsbridge;

public interface CommandDelegate {
    void sendPluginResult(PluginResult result, String callbackId);
}

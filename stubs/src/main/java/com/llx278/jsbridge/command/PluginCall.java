// Stand-in for the llx278 jsbridge library's PluginCall (no registry serves it): the arguments and callback id of a call.
package com.llx278.jsbridge.command;

import org.json.JSONArray;

public interface PluginCall {
    JSONArray getArgs();

    String getCallbackId();
}

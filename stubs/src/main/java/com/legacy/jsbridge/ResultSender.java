// Stand-in for the legacy jsbridge library's delegate (no registry serves it): sends a result to the page's callback.
package com.legacy.jsbridge;

public interface ResultSender {
    void sendResult(TokenStore result, String callbackId);
}

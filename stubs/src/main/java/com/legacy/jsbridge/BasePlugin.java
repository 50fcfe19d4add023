// Stand-in for the legacy jsbridge library's BasePlugin (no registry serves it): the bridge sets the delegate on register.
package com.legacy.jsbridge;

public abstract class BasePlugin {
    protected ResultSender delegate;

    public void setDelegate(ResultSender delegate) {
        this.delegate = delegate;
    }

    public abstract void dispose();
}

// Stand-in for the llx278 jsbridge library's BasePlugin (no registry serves it): a plugin gets its delegate from the bridge.
package com.llx278.jsbridge;

public abstract class BasePlugin {
    protected CommandDelegate delegate;

    public void setDelegate(CommandDelegate delegate) {
        this.delegate = delegate;
    }

    public abstract void dispose();
}

// Stand-in for the llx278 jsbridge library's CommandStatus (no registry serves it): the status of a plugin result.
package com.llx278.jsbridge;

public enum CommandStatus {
    CDVCommandStatus_OK(1);

    private final int status;

    CommandStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

// Stand-in for the Tencent TAI SDK's TAIError (not served by any registry): code 0 means success.
package com.tencent.taisdk;

public class TAIError {
    public int code;
    public String desc;
    public String requestId;

    public TAIError() {
    }

    public TAIError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}

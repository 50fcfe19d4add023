// Stand-in for the Alipay SDK's PayTask (no registry serves it): takes no H5 pay URL, so the web view loads it itself.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Returns whether the SDK took the URL; the stand-in never does and never calls back. */
    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, H5PayCallback callback) {
        return false;
    }
}

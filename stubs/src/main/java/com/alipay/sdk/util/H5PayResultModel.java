// Stand-in for the Alipay SDK's H5PayResultModel (no registry serves it): the URL to load after an H5 payment.
package com.alipay.sdk.util;

public class H5PayResultModel {
    private String returnUrl;

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}

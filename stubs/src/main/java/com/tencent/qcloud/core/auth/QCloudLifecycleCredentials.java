// Stand-in for the Tencent Cloud core SDK's QCloudLifecycleCredentials (not served here): a key pair valid for a time window.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    String getSecretId();

    String getSecretKey();

    /** "start;end" in seconds, as COS request signatures use it. */
    String getKeyTime();

    boolean isValid();
}

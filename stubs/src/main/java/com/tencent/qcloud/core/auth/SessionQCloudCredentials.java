// Stand-in for the Tencent Cloud core SDK's SessionQCloudCredentials (not served here): temporary key, session token and validity.
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long startTime;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long startTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    @Override
    public String getSecretId() {
        return secretId;
    }

    @Override
    public String getSecretKey() {
        return secretKey;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String getKeyTime() {
        return startTime + ";" + expiredTime;
    }

    @Override
    public boolean isValid() {
        return System.currentTimeMillis() / 1000 <= expiredTime - 60;
    }
}

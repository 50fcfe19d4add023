// Stand-in for the Tencent TAI SDK's TAIOralEvaluationParam (not served by any registry): the evaluation request.
package com.tencent.taisdk;

import android.content.Context;

public class TAIOralEvaluationParam {
    public Context context;
    public String sessionId;
    public String appId;
    public String soeAppId;
    public String secretId;
    public String secretKey;
    public String token;
    public long timestamp;
    public String signature;
    public int workMode;
    public int evalMode;
    public double scoreCoeff;
    public int fileType;
    public int storageMode;
    public int serverType;
    public int textMode;
    public String refText;
    public int timeout;
    public int retryTimes;
}

// Stand-in for the COS SDK's CosXmlRequest (not served here): bucket, object key and extra request headers.
package com.tencent.cos.xml.model;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CosXmlRequest {
    private final String bucket;
    private final String cosPath;
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath.startsWith("/") ? cosPath.substring(1) : cosPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public void setRequestHeaders(String key, String value, boolean isUserAdd) {
        headers.put(key, value);
    }

    public Map<String, String> getRequestHeaders() {
        return headers;
    }
}

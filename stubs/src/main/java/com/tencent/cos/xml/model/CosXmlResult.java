// Stand-in for the COS SDK's CosXmlResult (not served here): the uploaded object's URL.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String accessUrl;
}

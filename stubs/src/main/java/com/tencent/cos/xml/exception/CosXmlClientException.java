// Stand-in for the COS SDK's CosXmlClientException (not served here): a failure on the client side (file, network).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}

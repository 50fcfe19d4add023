// Stand-in for the COS SDK's CosXmlProgressListener (not served here): bytes sent so far and in total.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}

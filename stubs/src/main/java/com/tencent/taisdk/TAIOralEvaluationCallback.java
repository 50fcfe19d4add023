// Stand-in for the Tencent TAI SDK's TAIOralEvaluationCallback (not served by any registry).
package com.tencent.taisdk;

public interface TAIOralEvaluationCallback {
    void onResult(TAIError error);
}

// Stand-in for the Tencent TAI SDK's TAIOralEvaluation (not served by any registry): records and scores nothing; a
// started evaluation ends, when stopped, with an error result ("no evaluation service").
package com.tencent.taisdk;

public class TAIOralEvaluation {
    /** The error code the stand-in reports for every evaluation. */
    public static final int NO_SERVICE = -1;

    private TAIOralEvaluationListener listener;
    private TAIRecorderParam recorderParam;
    private boolean recording;

    public void setListener(TAIOralEvaluationListener listener) {
        this.listener = listener;
    }

    public void setRecorderParam(TAIRecorderParam param) {
        this.recorderParam = param;
    }

    /** The text that the request signature covers. */
    public String getStringToSign(long timestamp) {
        return "timestamp=" + timestamp;
    }

    public void startRecordAndEvaluation(TAIOralEvaluationParam param, TAIOralEvaluationCallback callback) {
        recording = true;
        callback.onResult(new TAIError(0, "ok"));
    }

    public void stopRecordAndEvaluation(TAIOralEvaluationCallback callback) {
        boolean wasRecording = recording;
        recording = false;
        callback.onResult(new TAIError(0, "ok"));
        if (wasRecording && listener != null) {
            TAIOralEvaluationData data = new TAIOralEvaluationData();
            data.bEnd = true;
            listener.onEvaluationData(data, null, new TAIError(NO_SERVICE, "no evaluation service"));
        }
    }
}

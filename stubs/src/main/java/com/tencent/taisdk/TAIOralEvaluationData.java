// Stand-in for the Tencent TAI SDK's TAIOralEvaluationData (not served by any registry): one recorded audio piece.
package com.tencent.taisdk;

public class TAIOralEvaluationData {
    public int seqId;
    public boolean bEnd;
    public byte[] audio = new byte[0];
}

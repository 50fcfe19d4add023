// Stand-in for the Tencent TAI SDK's TAIOralEvaluationWord (not served by any registry): the score of one word.
package com.tencent.taisdk;

public class TAIOralEvaluationWord {
    public String word;
    public double pronAccuracy;
}

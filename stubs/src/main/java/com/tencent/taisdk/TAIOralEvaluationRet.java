// Stand-in for the Tencent TAI SDK's TAIOralEvaluationRet (not served by any registry): an evaluation result.
package com.tencent.taisdk;

import java.util.ArrayList;
import java.util.List;

public class TAIOralEvaluationRet {
    public String sessionId;
    public String audioUrl;
    public double pronAccuracy;
    public double pronFluency;
    public double pronCompletion;
    public double suggestedScore;
    public List<TAIOralEvaluationWord> words = new ArrayList<>();
}

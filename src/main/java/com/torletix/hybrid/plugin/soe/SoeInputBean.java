/*
 * Write-only Gson model of the evaluation settings: setters fill it, and Gson turns it into JSON
 * under the @SerializedName keys.
 */
package com.torletix.hybrid.plugin.soe;

import com.google.gson.annotations.SerializedName;

/**
 * The evaluation settings that AIEngineModule builds from the page's arguments for SoeImpl.record.
 */
public class SoeInputBean {
    /**
     * By default Gson leaves a null String, such as an unset refText, out of the JSON, but writes
     * unset int and double fields as 0.
     */
    @SerializedName("juxb_eval")
    private String juxb_eval;
    @SerializedName("evalMode")
    private int evalMode;
    @SerializedName("refText")
    private String refText;
    @SerializedName("textMode")
    private int textMode;
    @SerializedName("scoreCoeff")
    private double scoreCoeff;

    public void setJuxb_eval(String juxb_eval) {
        this.juxb_eval = juxb_eval;
    }

    public void setEvalMode(int evalMode) {
        this.evalMode = evalMode;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public void setTextMode(int textMode) {
        this.textMode = textMode;
    }

    public void setScoreCoeff(double scoreCoeff) {
        this.scoreCoeff = scoreCoeff;
    }
}

/*
 * Gson fills these private fields by reflection from the JSON keys named in @SerializedName. Only
 * getters are public, so a parsed result is read-only, and a key missing from the JSON leaves its
 * field at 0 or null.
 */
package com.torletix.hybrid.plugin.soe;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * SoeImpl's stop result: {code, msg, data: {localRecordPath, audioUrl, pronAccuracy, pronFluency,
 * pronCompletion, result: {overall, words: [{word, pronAccuracy}]}}}.
 */
public class SoeBean {
    /**
     * code and msg have no getters, so at this level only data can be read.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * localRecordPath has no getter; audioUrl is the only path readable from outside.
         */
        @SerializedName("localRecordPath")
        private String localRecordPath;
        @SerializedName("audioUrl")
        private String audioUrl;
        @SerializedName("pronAccuracy")
        private double pronAccuracy;
        @SerializedName("pronFluency")
        private double pronFluency;
        @SerializedName("pronCompletion")
        private double pronCompletion;
        /**
         * Null when the JSON has no result object, so readers must check it before asking for
         * overall or words.
         */
        @SerializedName("result")
        private ResultBean result;

        public String getAudioUrl() {
            return audioUrl;
        }

        public double getPronAccuracy() {
            return pronAccuracy;
        }

        public double getPronFluency() {
            return pronFluency;
        }

        public double getPronCompletion() {
            return pronCompletion;
        }

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            @SerializedName("overall")
            private int overall;
            /**
             * Per-word scores in the order the JSON lists them; like result, this may be null.
             */
            @SerializedName("words")
            private List<WordsBean> words;

            public int getOverall() {
                return overall;
            }

            public List<WordsBean> getWords() {
                return words;
            }

            public static class WordsBean {
                @SerializedName("word")
                private String word;
                @SerializedName("pronAccuracy")
                private double pronAccuracy;

                public String getWord() {
                    return word;
                }

                public double getPronAccuracy() {
                    return pronAccuracy;
                }
            }
        }
    }
}

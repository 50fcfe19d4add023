/*
 * Describes a JSON message as a tree of plain Java objects, so that Gson can fill it from the
 * message text or write it back out. The top-level object holds an int code, a String msg and a
 * data object. The data object branches into params (app, audio and request parts), result
 * (scores, a details list and the fluency, info and rhythm parts), sdk and time. Each class only
 * stores values: there is no validation, no defaults beyond Java's own, and no link between the
 * fields that repeat at different levels, such as tokenId, userId, applicationId, rank and
 * version.
 */
package com.torletix.hybrid.plugin.soe;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the tree and the type to pass to Gson's fromJson. It has no constructor of its own, so
 * the implicit no-arg constructor is what Gson uses to create it.
 */
public class ChiShengOriginal {

    /**
     * A key that is missing from the JSON leaves this at Java's default of 0. A reader therefore
     * cannot tell an absent code from a code that was sent as 0.
     */
    public int code;
    /**
     * This is null when the JSON has no data key or sends data as null. A chain such as
     * getData().getResult().getOverall() throws NullPointerException at the first null level, so
     * check each level first.
     */
    public DataBean data;
    public String msg;

    /**
     * With its default setup, Gson reads and writes the public fields directly through reflection
     * and never calls these getters or setters. Renaming an accessor leaves parsing unchanged, but
     * renaming a field changes which JSON key it binds to.
     */
    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Writes the same public field that Gson fills. A later setCode call overwrites the parsed
     * value, and direct assignment to the field does the same.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * Payload of the message. It is a static nested class, so Gson can create it without an
     * enclosing ChiShengOriginal instance, and the same holds for every nested class below.
     */
    public static class DataBean {

        public String applicationId;
        public String audioUrl;
        public String dtLastResponse;
        /**
         * eof is stored as a plain int with no range check. A JSON true or false here, instead of
         * a number, makes Gson fail the whole parse instead of leaving 0.
         */
        public int eof;
        public String localRecordPath;
        /**
         * params holds the values carried with the request, while result holds the values computed
         * in reply. The two branches use different classes even where their keys repeat, for
         * example rank in both RequestBean and ResultBean.
         */
        public ParamsBean params;
        public String recordId;
        public ResultBean result;
        public SdkBean sdk;
        public TimeBean time;
        /**
         * This field is independent of RequestBean.tokenId, and nothing copies one into the other.
         * If both appear in the JSON, each keeps whatever its own key carried.
         */
        public String tokenId;
        public String uuid;

        public String getApplicationId() {
            return applicationId;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getDtLastResponse() {
            return dtLastResponse;
        }

        public int getEof() {
            return eof;
        }

        public String getLocalRecordPath() {
            return localRecordPath;
        }

        public ParamsBean getParams() {
            return params;
        }

        public String getRecordId() {
            return recordId;
        }

        public ResultBean getResult() {
            return result;
        }

        public SdkBean getSdk() {
            return sdk;
        }

        public TimeBean getTime() {
            return time;
        }

        public String getTokenId() {
            return tokenId;
        }

        public String getUuid() {
            return uuid;
        }

        public void setApplicationId(String applicationId) {
            this.applicationId = applicationId;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public void setDtLastResponse(String dtLastResponse) {
            this.dtLastResponse = dtLastResponse;
        }

        public void setEof(int eof) {
            this.eof = eof;
        }

        public void setLocalRecordPath(String localRecordPath) {
            this.localRecordPath = localRecordPath;
        }

        public void setParams(ParamsBean params) {
            this.params = params;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public void setSdk(SdkBean sdk) {
            this.sdk = sdk;
        }

        public void setTime(TimeBean time) {
            this.time = time;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * Groups three objects found under the params key. Any of app, audio or request is null
         * when its key is absent.
         */
        public static class ParamsBean {

            public AppBean app;
            public AudioBean audio;
            public RequestBean request;

            public AppBean getApp() {
                return app;
            }

            public AudioBean getAudio() {
                return audio;
            }

            public RequestBean getRequest() {
                return request;
            }

            public void setApp(AppBean app) {
                this.app = app;
            }

            public void setAudio(AudioBean audio) {
                this.audio = audio;
            }

            public void setRequest(RequestBean request) {
                this.request = request;
            }

            /**
             * All five fields are Strings. Gson's String handling also accepts a JSON number, so a
             * numeric timestamp such as 1700 is stored as the text "1700" rather than causing an
             * error.
             */
            public static class AppBean {

                public String alg;
                /**
                 * This field is separate from DataBean.applicationId. The two can hold different
                 * values after parsing.
                 */
                public String applicationId;
                public String sig;
                public String timestamp;
                public String userId;

                public String getAlg() {
                    return alg;
                }

                public String getApplicationId() {
                    return applicationId;
                }

                public String getSig() {
                    return sig;
                }

                public String getTimestamp() {
                    return timestamp;
                }

                public String getUserId() {
                    return userId;
                }

                public void setAlg(String alg) {
                    this.alg = alg;
                }

                public void setApplicationId(String applicationId) {
                    this.applicationId = applicationId;
                }

                public void setSig(String sig) {
                    this.sig = sig;
                }

                public void setTimestamp(String timestamp) {
                    this.timestamp = timestamp;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }
            }

            /**
             * Every numeric field here is an int. A fractional JSON value such as 16000.5 makes
             * Gson throw instead of rounding, and a missing key yields 0.
             */
            public static class AudioBean {

                /**
                 * This is the only String in AudioBean, so any value the JSON sends is kept as
                 * text without checking.
                 */
                public String audioType;
                public int channel;
                public int sampleBytes;
                public int sampleRate;

                public String getAudioType() {
                    return audioType;
                }

                public int getChannel() {
                    return channel;
                }

                public int getSampleBytes() {
                    return sampleBytes;
                }

                public int getSampleRate() {
                    return sampleRate;
                }

                public void setAudioType(String audioType) {
                    this.audioType = audioType;
                }

                public void setChannel(int channel) {
                    this.channel = channel;
                }

                public void setSampleBytes(int sampleBytes) {
                    this.sampleBytes = sampleBytes;
                }

                public void setSampleRate(int sampleRate) {
                    this.sampleRate = sampleRate;
                }
            }

            /**
             * Describes the request that sits under params. Its result field maps to a different
             * class than DataBean.result, because the two JSON objects named result have different
             * shapes.
             */
            public static class RequestBean {

                /**
                 * Declared as an int, so the JSON must send a number such as 0 or 1. A JSON
                 * boolean here makes Gson fail the parse.
                 */
                public int attachAudioUrl;
                public String coreType;
                public int rank;
                /**
                 * This takes the nested result object inside request. That object only holds a
                 * details object with three int values, not the score list found in ResultBean.
                 */
                public ResultBeanX result;
                public String tokenId;
                public String userId;

                public int getAttachAudioUrl() {
                    return attachAudioUrl;
                }

                public String getCoreType() {
                    return coreType;
                }

                public int getRank() {
                    return rank;
                }

                public ResultBeanX getResult() {
                    return result;
                }

                public String getTokenId() {
                    return tokenId;
                }

                public String getUserId() {
                    return userId;
                }

                public void setAttachAudioUrl(int attachAudioUrl) {
                    this.attachAudioUrl = attachAudioUrl;
                }

                public void setCoreType(String coreType) {
                    this.coreType = coreType;
                }

                public void setRank(int rank) {
                    this.rank = rank;
                }

                public void setResult(ResultBeanX result) {
                    this.result = result;
                }

                public void setTokenId(String tokenId) {
                    this.tokenId = tokenId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                /**
                 * The X suffix keeps this class apart from ResultBean, the other class bound to a
                 * result key. Here details is a single object, not an array.
                 */
                public static class ResultBeanX {

                    /**
                     * details must be a JSON object. If the JSON sends an array under this key,
                     * Gson fails, because only DataBean.ResultBean.details is declared as a List.
                     */
                    public DetailsBeanX details;

                    public DetailsBeanX getDetails() {
                        return details;
                    }

                    public void setDetails(DetailsBeanX details) {
                        this.details = details;
                    }

                    /**
                     * Holds three ints, phone, raw and sym, all of which default to 0 when their
                     * keys are missing.
                     */
                    public static class DetailsBeanX {

                        public int phone;
                        public int raw;
                        public int sym;

                        public int getPhone() {
                            return phone;
                        }

                        public int getRaw() {
                            return raw;
                        }

                        public int getSym() {
                            return sym;
                        }

                        public void setPhone(int phone) {
                            this.phone = phone;
                        }

                        public void setRaw(int raw) {
                            this.raw = raw;
                        }

                        public void setSym(int sym) {
                            this.sym = sym;
                        }
                    }
                }
            }
        }

        /**
         * Holds the result branch of data. Most fields are ints, and res and version are Strings.
         * Sub-objects are null when absent, so getFluency(), getInfo() and getRhythm() need null
         * checks before use.
         */
        public static class ResultBean {

            public int accuracy;
            public int delaytime;
            /**
             * en_prob and is_en keep their underscores because, with Gson's default naming, the
             * Java field name must equal the JSON key. Renaming either to camelCase would leave it
             * at 0 without any error.
             */
            public int en_prob;
            public FluencyBean fluency;
            public int forceout;
            public InfoBean info;
            public int integrity;
            public int is_en;
            /**
             * This overall is separate from FluencyBean.overall and RhythmBean.overall. Each is
             * filled only from the key at its own level of the JSON.
             */
            public int overall;
            public int pretime;
            public int pron;
            public int rank;
            public String res;
            public RhythmBean rhythm;
            public int systime;
            public int textmode;
            public int usehookw;
            public int useref;
            /**
             * This version has nothing to do with SdkBean.version, and the two can differ.
             */
            public String version;
            public int wavetime;
            /**
             * Gson fills this with one DetailsBean per element of the details array, keeping the
             * array order. It is null, not an empty list, when the key is absent, and an empty
             * array yields an empty list.
             */
            public List<DetailsBean> details;

            public int getAccuracy() {
                return accuracy;
            }

            public int getDelaytime() {
                return delaytime;
            }

            /**
             * Returns the stored list itself, so adding or removing elements through the returned
             * reference changes this bean.
             */
            public List<DetailsBean> getDetails() {
                return details;
            }

            public int getEn_prob() {
                return en_prob;
            }

            public FluencyBean getFluency() {
                return fluency;
            }

            public int getForceout() {
                return forceout;
            }

            public InfoBean getInfo() {
                return info;
            }

            public int getIntegrity() {
                return integrity;
            }

            public int getIs_en() {
                return is_en;
            }

            public int getOverall() {
                return overall;
            }

            public int getPretime() {
                return pretime;
            }

            public int getPron() {
                return pron;
            }

            public int getRank() {
                return rank;
            }

            public String getRes() {
                return res;
            }

            public RhythmBean getRhythm() {
                return rhythm;
            }

            public int getSystime() {
                return systime;
            }

            public int getTextmode() {
                return textmode;
            }

            public int getUsehookw() {
                return usehookw;
            }

            public int getUseref() {
                return useref;
            }

            public String getVersion() {
                return version;
            }

            public int getWavetime() {
                return wavetime;
            }

            public void setAccuracy(int accuracy) {
                this.accuracy = accuracy;
            }

            public void setDelaytime(int delaytime) {
                this.delaytime = delaytime;
            }

            /**
             * Replaces the reference only. The caller's list is stored as given, and later changes
             * to that list show through getDetails().
             */
            public void setDetails(List<DetailsBean> details) {
                this.details = details;
            }

            public void setEn_prob(int en_prob) {
                this.en_prob = en_prob;
            }

            public void setFluency(FluencyBean fluency) {
                this.fluency = fluency;
            }

            public void setForceout(int forceout) {
                this.forceout = forceout;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }

            public void setIntegrity(int integrity) {
                this.integrity = integrity;
            }

            public void setIs_en(int is_en) {
                this.is_en = is_en;
            }

            public void setOverall(int overall) {
                this.overall = overall;
            }

            public void setPretime(int pretime) {
                this.pretime = pretime;
            }

            public void setPron(int pron) {
                this.pron = pron;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setRes(String res) {
                this.res = res;
            }

            public void setRhythm(RhythmBean rhythm) {
                this.rhythm = rhythm;
            }

            public void setSystime(int systime) {
                this.systime = systime;
            }

            public void setTextmode(int textmode) {
                this.textmode = textmode;
            }

            public void setUsehookw(int usehookw) {
                this.usehookw = usehookw;
            }

            public void setUseref(int useref) {
                this.useref = useref;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setWavetime(int wavetime) {
                this.wavetime = wavetime;
            }

            /**
             * Holds three ints read from the fluency object, and a missing key inside it leaves 0.
             * DetailsBean also has a field named fluency, but that one is a plain int per element
             * and is unrelated to this class.
             */
            public static class FluencyBean {

                public int overall;
                public int pause;
                public int speed;

                public int getOverall() {
                    return overall;
                }

                public int getPause() {
                    return pause;
                }

                public int getSpeed() {
                    return speed;
                }

                public void setOverall(int overall) {
                    this.overall = overall;
                }

                public void setPause(int pause) {
                    this.pause = pause;
                }

                public void setSpeed(int speed) {
                    this.speed = speed;
                }
            }

            /**
             * snr is a String while tipId, trunc and volume are ints. A numeric snr in the JSON is
             * still accepted and kept as its text form.
             */
            public static class InfoBean {

                public String snr;
                public int tipId;
                public int trunc;
                public int volume;

                public String getSnr() {
                    return snr;
                }

                public int getTipId() {
                    return tipId;
                }

                public int getTrunc() {
                    return trunc;
                }

                public int getVolume() {
                    return volume;
                }

                public void setSnr(String snr) {
                    this.snr = snr;
                }

                public void setTipId(int tipId) {
                    this.tipId = tipId;
                }

                public void setTrunc(int trunc) {
                    this.trunc = trunc;
                }

                public void setVolume(int volume) {
                    this.volume = volume;
                }
            }

            /**
             * Holds four ints from the rhythm object, and any missing key reads as 0.
             */
            public static class RhythmBean {

                public int overall;
                public int sense;
                public int stress;
                public int tone;

                public int getOverall() {
                    return overall;
                }

                public int getSense() {
                    return sense;
                }

                public int getStress() {
                    return stress;
                }

                public int getTone() {
                    return tone;
                }

                public void setOverall(int overall) {
                    this.overall = overall;
                }

                public void setSense(int sense) {
                    this.sense = sense;
                }

                public void setStress(int stress) {
                    this.stress = stress;
                }

                public void setTone(int tone) {
                    this.tone = tone;
                }
            }

            /**
             * One element of ResultBean.details. The class is static and keeps the implicit no-arg
             * constructor that Gson instantiates once per array element.
             */
            public static class DetailsBean {

                // "char" is a Java keyword, so the JSON key is mapped onto charX
                @SerializedName("char")
                public String charX;
                /**
                 * beginindex and endindex, like start and end, are independent ints. No code here
                 * checks that a begin value is at most its end value.
                 */
                public int beginindex;
                public int dur;
                public int end;
                public int endindex;
                public int fluency;
                public int indict;
                /**
                 * Several fields come in pairs such as pause_ref and pause_score, senseref and
                 * sensescore, stressref and stressscore, and toneref and tonescore. Each member of
                 * a pair is parsed separately, and nothing compares the two.
                 */
                public int pause_ref;
                public int pause_score;
                /**
                 * rawchar is a second text field next to charX. Each is filled only from its own
                 * key.
                 */
                public String rawchar;
                public int score;
                public int senseref;
                public int sensescore;
                public int start;
                public int stressref;
                public int stressscore;
                public int toneref;
                public int tonescore;
                public int type;

                public int getBeginindex() {
                    return beginindex;
                }

                /**
                 * The getter keeps the Java name charX. Gson binds the field through its
                 * annotation, so changing this getter's name has no effect on which JSON key is
                 * read.
                 */
                public String getCharX() {
                    return charX;
                }

                public int getDur() {
                    return dur;
                }

                public int getEnd() {
                    return end;
                }

                public int getEndindex() {
                    return endindex;
                }

                public int getFluency() {
                    return fluency;
                }

                public int getIndict() {
                    return indict;
                }

                public int getPause_ref() {
                    return pause_ref;
                }

                public int getPause_score() {
                    return pause_score;
                }

                public String getRawchar() {
                    return rawchar;
                }

                public int getScore() {
                    return score;
                }

                public int getSenseref() {
                    return senseref;
                }

                public int getSensescore() {
                    return sensescore;
                }

                public int getStart() {
                    return start;
                }

                public int getStressref() {
                    return stressref;
                }

                public int getStressscore() {
                    return stressscore;
                }

                public int getToneref() {
                    return toneref;
                }

                public int getTonescore() {
                    return tonescore;
                }

                public int getType() {
                    return type;
                }

                public void setBeginindex(int beginindex) {
                    this.beginindex = beginindex;
                }

                /**
                 * Sets the field that Gson writes back out under the key "char" when this object
                 * is serialized.
                 */
                public void setCharX(String charX) {
                    this.charX = charX;
                }

                public void setDur(int dur) {
                    this.dur = dur;
                }

                public void setEnd(int end) {
                    this.end = end;
                }

                public void setEndindex(int endindex) {
                    this.endindex = endindex;
                }

                public void setFluency(int fluency) {
                    this.fluency = fluency;
                }

                public void setIndict(int indict) {
                    this.indict = indict;
                }

                public void setPause_ref(int pause_ref) {
                    this.pause_ref = pause_ref;
                }

                public void setPause_score(int pause_score) {
                    this.pause_score = pause_score;
                }

                public void setRawchar(String rawchar) {
                    this.rawchar = rawchar;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public void setSenseref(int senseref) {
                    this.senseref = senseref;
                }

                public void setSensescore(int sensescore) {
                    this.sensescore = sensescore;
                }

                public void setStart(int start) {
                    this.start = start;
                }

                public void setStressref(int stressref) {
                    this.stressref = stressref;
                }

                public void setStressscore(int stressscore) {
                    this.stressscore = stressscore;
                }

                public void setToneref(int toneref) {
                    this.toneref = toneref;
                }

                public void setTonescore(int tonescore) {
                    this.tonescore = tonescore;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }

        /**
         * Three Strings read from the sdk object, each null when its key is absent.
         */
        public static class SdkBean {

            public String protocol;
            public String source;
            public String version;

            public String getProtocol() {
                return protocol;
            }

            public String getSource() {
                return source;
            }

            public String getVersion() {
                return version;
            }

            public void setProtocol(String protocol) {
                this.protocol = protocol;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }

        /**
         * Three Strings read from the time object. A numeric value in the JSON is stored as text,
         * so callers that need a number must parse it and handle a NumberFormatException.
         */
        public static class TimeBean {

            /**
             * Like every String field in this tree, this is null when its key is missing. Gson
             * leaves null fields out of toJson output by default, so a round trip drops them
             * rather than writing null.
             */
            public String callback;
            public String connect;
            public String request;

            public String getCallback() {
                return callback;
            }

            public String getConnect() {
                return connect;
            }

            public String getRequest() {
                return request;
            }

            public void setCallback(String callback) {
                this.callback = callback;
            }

            public void setConnect(String connect) {
                this.connect = connect;
            }

            public void setRequest(String request) {
                this.request = request;
            }
        }
    }
}

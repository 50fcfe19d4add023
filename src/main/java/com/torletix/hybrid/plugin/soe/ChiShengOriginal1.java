/*
 * Holds the parsed form of a JSON reply as a tree of plain objects: a root with an int code, a
 * message and a data object, where data nests timing, sdk, request parameter and result objects,
 * and the result carries a list of per-item details, each with its own phone and stress lists.
 * Gson fills the tree by writing the public fields directly through reflection, so it does not
 * call the getters or setters, which only serve code that reads or builds the tree by hand. Each
 * level is a public static nested class with an implicit no-argument constructor that Gson can use
 * to create it. Nothing is validated: a key missing from the JSON leaves an int field at 0 and a
 * String, object or list field at null, and a JSON key with no matching field is skipped silently.
 */
package com.torletix.hybrid.plugin.soe;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the reply; code, msg and data are copied as given with no check between them, so data
 * may be null or only partly filled whatever value code holds.
 */
public class ChiShengOriginal1 {
    /**
     * An absent code key reads as 0, the same as an explicit 0, and a fractional number here makes
     * Gson's int parsing throw instead of rounding.
     */
    public int code;
    public String msg;
    /**
     * Null when the JSON has no data key or has null there, so any chain starting at getData()
     * must check it first.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public String audioUrl;
        public String dtLastResponse;
        /**
         * Read as an int; a JSON true or false here makes Gson throw, and a missing key leaves 0.
         */
        public int eof;
        public String localRecordPath;
        public String recordId;
        /**
         * The same key name also sits in params.app; Gson fills the two separately and nothing
         * here checks that they agree.
         */
        public String applicationId;
        public String uuid;
        public TimeBean time;
        public SdkBean sdk;
        public ParamsBean params;
        /**
         * A tokenId key is also read into params.request, independently of this one.
         */
        public String tokenId;
        /**
         * This result maps to ResultBean, while params.request.result maps to the different
         * ResultBeanX; under the same key name, details is an array here and an object there, so
         * swapping the two types makes Gson fail with a type mismatch.
         */
        public ResultBean result;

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

        public String getRecordId() {
            return recordId;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public String getUuid() {
            return uuid;
        }

        public TimeBean getTime() {
            return time;
        }

        public SdkBean getSdk() {
            return sdk;
        }

        public ParamsBean getParams() {
            return params;
        }

        public String getTokenId() {
            return tokenId;
        }

        public ResultBean getResult() {
            return result;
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

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setApplicationId(String applicationId) {
            this.applicationId = applicationId;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setTime(TimeBean time) {
            this.time = time;
        }

        public void setSdk(SdkBean sdk) {
            this.sdk = sdk;
        }

        public void setParams(ParamsBean params) {
            this.params = params;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * All three values are Strings; Gson also accepts a JSON number or boolean for a String
         * field and stores its text, so a numeric time arrives as digits, for example 1500 becomes
         * "1500".
         */
        public static class TimeBean {
            public String request;
            public String connect;
            public String callback;

            public String getRequest() {
                return request;
            }

            public String getConnect() {
                return connect;
            }

            public String getCallback() {
                return callback;
            }

            public void setRequest(String request) {
                this.request = request;
            }

            public void setConnect(String connect) {
                this.connect = connect;
            }

            public void setCallback(String callback) {
                this.callback = callback;
            }
        }

        /**
         * Plain strings; this version is a separate field from ResultBean.version and Gson does
         * not relate them.
         */
        public static class SdkBean {
            public String version;
            public String protocol;
            public String source;

            public String getVersion() {
                return version;
            }

            public String getProtocol() {
                return protocol;
            }

            public String getSource() {
                return source;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setProtocol(String protocol) {
                this.protocol = protocol;
            }

            public void setSource(String source) {
                this.source = source;
            }
        }

        /**
         * Groups three sub-objects, each null when its key is absent, so a chain such as
         * getParams().getRequest().getCoreType() needs a null check at each step.
         */
        public static class ParamsBean {
            public AppBean app;
            public RequestBean request;
            public AudioBean audio;

            public AppBean getApp() {
                return app;
            }

            public RequestBean getRequest() {
                return request;
            }

            public AudioBean getAudio() {
                return audio;
            }

            public void setApp(AppBean app) {
                this.app = app;
            }

            public void setRequest(RequestBean request) {
                this.request = request;
            }

            public void setAudio(AudioBean audio) {
                this.audio = audio;
            }

            /**
             * Every value, timestamp included, is kept as a String, so no numeric conversion or
             * range check happens when it is read.
             */
            public static class AppBean {
                public String sig;
                public String userId;
                public String applicationId;
                public String timestamp;
                public String alg;

                public String getSig() {
                    return sig;
                }

                public String getUserId() {
                    return userId;
                }

                public String getApplicationId() {
                    return applicationId;
                }

                public String getTimestamp() {
                    return timestamp;
                }

                public String getAlg() {
                    return alg;
                }

                public void setSig(String sig) {
                    this.sig = sig;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public void setApplicationId(String applicationId) {
                    this.applicationId = applicationId;
                }

                public void setTimestamp(String timestamp) {
                    this.timestamp = timestamp;
                }

                public void setAlg(String alg) {
                    this.alg = alg;
                }
            }

            /**
             * rank and attachAudioUrl are ints, so a JSON true or false in either key makes Gson
             * throw rather than store 1 or 0.
             */
            public static class RequestBean {
                public String coreType;
                public String tokenId;
                public String refText;
                public String userId;
                /**
                 * Shares its key name with ResultBean.rank, but the two are separate fields in
                 * different parts of the tree.
                 */
                public int rank;
                public int attachAudioUrl;
                public ResultBeanX result;

                public String getCoreType() {
                    return coreType;
                }

                public String getTokenId() {
                    return tokenId;
                }

                public String getRefText() {
                    return refText;
                }

                public String getUserId() {
                    return userId;
                }

                public int getRank() {
                    return rank;
                }

                public int getAttachAudioUrl() {
                    return attachAudioUrl;
                }

                public ResultBeanX getResult() {
                    return result;
                }

                public void setCoreType(String coreType) {
                    this.coreType = coreType;
                }

                public void setTokenId(String tokenId) {
                    this.tokenId = tokenId;
                }

                public void setRefText(String refText) {
                    this.refText = refText;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public void setRank(int rank) {
                    this.rank = rank;
                }

                public void setAttachAudioUrl(int attachAudioUrl) {
                    this.attachAudioUrl = attachAudioUrl;
                }

                public void setResult(ResultBeanX result) {
                    this.result = result;
                }

                /**
                 * Wraps one details object, not a list as in ResultBean, so the JSON must give an
                 * object under this details key or Gson fails.
                 */
                public static class ResultBeanX {
                    public DetailsBeanX details;

                    public DetailsBeanX getDetails() {
                        return details;
                    }

                    public void setDetails(DetailsBeanX details) {
                        this.details = details;
                    }

                    /**
                     * Three ints read as plain numbers; a missing key leaves 0, and a quoted
                     * number such as "1" is still parsed into the int by Gson.
                     */
                    public static class DetailsBeanX {
                        public int sym;
                        public int phone;
                        public int raw;

                        public int getSym() {
                            return sym;
                        }

                        public int getPhone() {
                            return phone;
                        }

                        public int getRaw() {
                            return raw;
                        }

                        public void setSym(int sym) {
                            this.sym = sym;
                        }

                        public void setPhone(int phone) {
                            this.phone = phone;
                        }

                        public void setRaw(int raw) {
                            this.raw = raw;
                        }
                    }
                }
            }

            /**
             * Values are stored as sent with no range check, so a zero or negative sampleRate,
             * channel or sampleBytes passes through unchanged to whatever code reads them.
             */
            public static class AudioBean {
                public String audioType;
                public int sampleRate;
                public int channel;
                public int sampleBytes;

                public String getAudioType() {
                    return audioType;
                }

                public int getSampleRate() {
                    return sampleRate;
                }

                public int getChannel() {
                    return channel;
                }

                public int getSampleBytes() {
                    return sampleBytes;
                }

                public void setAudioType(String audioType) {
                    this.audioType = audioType;
                }

                public void setSampleRate(int sampleRate) {
                    this.sampleRate = sampleRate;
                }

                public void setChannel(int channel) {
                    this.channel = channel;
                }

                public void setSampleBytes(int sampleBytes) {
                    this.sampleBytes = sampleBytes;
                }
            }
        }

        public static class ResultBean {
            public String res;
            public String version;
            public int rank;
            public int pron;
            public int useref;
            public int en_prob;
            public int is_en;
            public int usehookw;
            public int overall;
            public int textmode;
            /**
             * These are ints, so a value beyond the int range, about 2.1 billion, fails to parse
             * instead of wrapping around.
             */
            public int systime;
            public int delaytime;
            public int wavetime;
            public int forceout;
            /**
             * Null when the JSON lacks an info key, so a call such as getInfo().getSnr() needs a
             * null check first.
             */
            public InfoBean info;
            /**
             * Gson builds this as an ArrayList of DetailsBean in the JSON array's order; it is
             * empty for [] and null when the key is missing, so callers looping over it must tell
             * those two cases apart.
             */
            public List<DetailsBean> details;

            public int getDelaytime() {
                return delaytime;
            }

            public int getPron() {
                return pron;
            }

            /**
             * Returns the stored list itself, not a copy, so adding or removing through it changes
             * this bean.
             */
            public List<DetailsBean> getDetails() {
                return details;
            }

            public void setDelaytime(int delaytime) {
                this.delaytime = delaytime;
            }

            public void setPron(int pron) {
                this.pron = pron;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            /**
             * Stores the given list reference as is, so later changes to that list show in this
             * bean; passing null clears it.
             */
            public void setDetails(List<DetailsBean> details) {
                this.details = details;
            }

            public String getRes() {
                return res;
            }

            public String getVersion() {
                return version;
            }

            public int getRank() {
                return rank;
            }

            public int getUseref() {
                return useref;
            }

            public int getEn_prob() {
                return en_prob;
            }

            public int getIs_en() {
                return is_en;
            }

            public int getUsehookw() {
                return usehookw;
            }

            public int getOverall() {
                return overall;
            }

            public int getTextmode() {
                return textmode;
            }

            public int getSystime() {
                return systime;
            }


            public int getWavetime() {
                return wavetime;
            }

            public int getForceout() {
                return forceout;
            }


            public void setRes(String res) {
                this.res = res;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setUseref(int useref) {
                this.useref = useref;
            }

            public void setEn_prob(int en_prob) {
                this.en_prob = en_prob;
            }

            public void setIs_en(int is_en) {
                this.is_en = is_en;
            }

            public void setUsehookw(int usehookw) {
                this.usehookw = usehookw;
            }

            public void setOverall(int overall) {
                this.overall = overall;
            }

            public void setTextmode(int textmode) {
                this.textmode = textmode;
            }

            public void setSystime(int systime) {
                this.systime = systime;
            }


            public void setWavetime(int wavetime) {
                this.wavetime = wavetime;
            }

            public void setForceout(int forceout) {
                this.forceout = forceout;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }

            public InfoBean getInfo() {
                return info;
            }

            /**
             * Five ints copied as given; each setter and getter touches one field and does no
             * checking.
             */
            public static class InfoBean {
                public int trunc;
                public int clip;
                public int tipId;
                public int snr;
                public int volume;

                public void setTrunc(int trunc) {
                    this.trunc = trunc;
                }

                public void setClip(int clip) {
                    this.clip = clip;
                }

                public void setTipId(int tipId) {
                    this.tipId = tipId;
                }

                public void setSnr(int snr) {
                    this.snr = snr;
                }

                public void setVolume(int volume) {
                    this.volume = volume;
                }

                public int getTrunc() {
                    return trunc;
                }

                public int getClip() {
                    return clip;
                }

                public int getTipId() {
                    return tipId;
                }

                public int getSnr() {
                    return snr;
                }

                public int getVolume() {
                    return volume;
                }
            }

            /**
             * One element of the details array: scalar ints plus the strings charX and rawchar,
             * and two nested arrays, phone and stress, each null when its key is missing.
             */
            public static class DetailsBean {
                /**
                 * char is a Java keyword and cannot name a field, so the field is charX and this
                 * annotation binds it to the JSON key char; without it Gson would look for a key
                 * spelled charX and leave the field null.
                 */
                @SerializedName("char")
                public String charX;
                /**
                 * An int; a fractional score in the JSON makes parsing fail rather than truncate.
                 */
                public int score;
                public int start;
                public int end;
                public int type;
                public int indict;
                public int dur;
                public List<PhoneBean> phone;
                public List<StressBean> stress;
                /**
                 * Has no annotation, so it binds to a key spelled rawchar, separate from the char
                 * key above.
                 */
                public String rawchar;


                public String getRawchar() {
                    return rawchar;
                }

                public int getScore() {
                    return score;
                }

                public int getEnd() {
                    return end;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public void setEnd(int end) {
                    this.end = end;
                }


                public void setRawchar(String rawchar) {
                    this.rawchar = rawchar;
                }

                public String getCharX() {
                    return charX;
                }

                public int getStart() {
                    return start;
                }

                public int getType() {
                    return type;
                }

                public int getIndict() {
                    return indict;
                }

                public int getDur() {
                    return dur;
                }

                /**
                 * Like getDetails, returns the stored list itself; the same holds for getStress
                 * below.
                 */
                public List<PhoneBean> getPhone() {
                    return phone;
                }

                public List<StressBean> getStress() {
                    return stress;
                }

                public void setCharX(String charX) {
                    this.charX = charX;
                }

                public void setStart(int start) {
                    this.start = start;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setIndict(int indict) {
                    this.indict = indict;
                }

                public void setDur(int dur) {
                    this.dur = dur;
                }

                public void setPhone(List<PhoneBean> phone) {
                    this.phone = phone;
                }

                public void setStress(List<StressBean> stress) {
                    this.stress = stress;
                }

                /**
                 * One element of a detail's phone array, pairing a char string with an int score.
                 */
                public static class PhoneBean {
                    /**
                     * Same keyword workaround as in DetailsBean: the JSON key char lands in charX.
                     */
                    @SerializedName("char")
                    public String charX;
                    public int score;

                    public String getCharX() {
                        return charX;
                    }

                    public int getScore() {
                        return score;
                    }

                    public void setCharX(String charX) {
                        this.charX = charX;
                    }

                    public void setScore(int score) {
                        this.score = score;
                    }
                }

                /**
                 * One element of a detail's stress array; it has PhoneBean's two fields plus an
                 * int ref, which stays 0 when the key is absent.
                 */
                public static class StressBean {
                    /**
                     * Binds the JSON key char to charX here too.
                     */
                    @SerializedName("char")
                    public String charX;
                    public int score;
                    public int ref;

                    public String getCharX() {
                        return charX;
                    }

                    public int getScore() {
                        return score;
                    }

                    public int getRef() {
                        return ref;
                    }

                    public void setCharX(String charX) {
                        this.charX = charX;
                    }

                    public void setScore(int score) {
                        this.score = score;
                    }

                    public void setRef(int ref) {
                        this.ref = ref;
                    }
                }
            }
        }
    }
}

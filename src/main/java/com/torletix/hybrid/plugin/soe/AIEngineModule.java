/*
 * Wraps an IScoreMachine engine (a SoeImpl) for the bridge plugin. It builds the engine
 * configuration from the JavaScript arguments, starts, stops and plays back recordings, and turns
 * each engine callback into a PluginResult sent under the calling command's callback id. Callers
 * run init before use and destory when done. Playback and record replies are "ok" when the
 * callback JSON has code 200 and "failed" otherwise. stop converts the engine's scoring result
 * from the SoeBean shape into a ChiShengOriginal.DataBean before replying.
 */
package com.torletix.hybrid.plugin.soe;

import android.content.Context;
import android.text.TextUtils;

import com.torletix.hybrid.jsbridge.CommandDelegate;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.llx278.jsbridge.PluginResult;
import com.llx278.jsbridge.command.PluginCall;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评测能力统一接口类，评测能力能力由IScoreMachine来实现
 */
public class AIEngineModule{
    public static final String REACT_CLASS = "AIEngineModule";
    /**
     * Every operation in this class goes to this engine instance, which is created in the
     * constructor.
     */
    public IScoreMachine soe;
    public Context context;

    public AIEngineModule(Context context) {
        this.context = context;
        soe = new SoeImpl();
    }

    public String getName() {
        return REACT_CLASS;
    }

    public void destory() {
        soe.dispose();
    }

    public void init() {
        soe.init0(context);
    }

    public void playback(final PluginCall command, final CommandDelegate delegate) {
        soe.playback(new Function1<JSONObject, Unit>() {
            @Override
            public Unit invoke(JSONObject jsonObject) {
                try {
                    // A missing or non-integer "code" makes getInt throw, which is also answered
                    // with "failed".
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        delegate.sendPluginResult(PluginResult.create("ok"), command.getCallbackId());
                    } else {
                        delegate.sendPluginResult(PluginResult.create("failed"), command.getCallbackId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    delegate.sendPluginResult(PluginResult.create("failed"), command.getCallbackId());
                }
                return null;
            }
        });
    }

    public void start(final String studentId, final PluginCall command, final CommandDelegate delegate) throws JSONException {
        // Throws JSONException to the caller if the first argument is absent or not a JSON object;
        // no reply is sent in that case.
        final JSONObject jsonObject = command.getArgs().getJSONObject(0);
        try {
            Gson jsonConverter = new Gson();
        } catch (Exception e) {

        }
        // The engine is reset before the configuration is built and the recording starts.
        soe.reset();
        // A missing refText key makes map.get throw, and a refText that is neither a string nor an
        // object makes getJSONObject throw. Either JSONException leaves start through its throws
        // clause after reset has already run.
        String s1 = initSoeConfig(jsonObject);
        try {
            final JSONObject config = new JSONObject(s1);
            // 开始录音评估
            soe.record(config, new Function1<JSONObject, Unit>() {
                @Override
                public Unit invoke(JSONObject jsonObject) {
                    try {
                        // This follows the same rule as playback: any code other than 200, or no
                        // readable code, replies "failed".
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            delegate.sendPluginResult(PluginResult.create("ok"), command.getCallbackId());
                        } else {
                            delegate.sendPluginResult(PluginResult.create("failed"), command.getCallbackId());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        delegate.sendPluginResult(PluginResult.create("failed"), command.getCallbackId());
                    }
                    return null;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when the built configuration string cannot be parsed, so the call still
            // receives a reply.
            delegate.sendPluginResult(PluginResult.create("failed"), command.getCallbackId());
        }
    }


    /**
     * Converts the engine result into the ChiShengOriginal shape and returns it as a JSON object; an
     * engine error (code other than 200) is sent as "failed". If that JSON fails to parse, nothing is
     * sent back.
     */
    public void stop(final PluginCall command, final CommandDelegate delegate) {
        soe.stop(new Function1<JSONObject, Unit>() {
            @Override
            public Unit invoke(JSONObject jsonObject) {
                // The raw engine result is logged as a user event before the code check, so failed
                // stops are recorded too.
                BuglyUtils.userEventInfo("lt_stop-" + jsonObject.toString());
                // optInt yields 0 when "code" is missing or not numeric, so such results also
                // reply "failed".
                if (jsonObject.optInt("code") != 200) {
                    delegate.sendPluginResult(PluginResult.create("failed"), command.getCallbackId());
                    return null;
                }
                Gson jsonConverter = new Gson();
                String result = jsonObject.toString();
                // The whole callback JSON is mapped onto SoeBean, and getData() is dereferenced
                // below without a null check, so a 200 response must carry a data object.
                SoeBean fromJson = jsonConverter.fromJson(result, SoeBean.class);

                LogUtils.e(new Object[]{jsonObject.toString()});

                ChiShengOriginal.DataBean dataBean = new ChiShengOriginal.DataBean();
                dataBean.setAudioUrl(fromJson.getData().getAudioUrl());
                ChiShengOriginal.DataBean.ResultBean resultBean = new ChiShengOriginal.DataBean.ResultBean();
                // When result is absent, overall and the word details stay unset, while accuracy,
                // integrity and fluency are still taken from data.
                if (fromJson.getData().getResult() != null) {
                    resultBean.setOverall(fromJson.getData().getResult().getOverall());
                }
                // Accuracy is truncated as is, e.g. 87.6 becomes 87. Completion and fluency are
                // multiplied by 100 and then truncated, e.g. 0.956 becomes 95.
                resultBean.setAccuracy((int) fromJson.getData().getPronAccuracy());
                resultBean.setIntegrity((int) (fromJson.getData().getPronCompletion() * 100.0));


                ChiShengOriginal.DataBean.ResultBean.FluencyBean fluencyBean = new ChiShengOriginal.DataBean.ResultBean.FluencyBean();
                fluencyBean.setOverall((int) (fromJson.getData().getPronFluency() * 100.0));
                resultBean.setFluency(fluencyBean);

                if (fromJson.getData().getResult() != null) {
                    List<SoeBean.DataBean.ResultBean.WordsBean> words = fromJson.getData().getResult().getWords();
                    List<ChiShengOriginal.DataBean.ResultBean.DetailsBean> wordsBeans = new ArrayList<>();
                    for (int i = 0; i < words.size(); i++) {
                        ChiShengOriginal.DataBean.ResultBean.DetailsBean wordsBean = new ChiShengOriginal.DataBean.ResultBean.DetailsBean();
                        // Each word becomes one detail entry: rawchar is the word, score is its
                        // truncated accuracy, and type is always 2.
                        wordsBean.setRawchar(words.get(i).getWord());
                        wordsBean.setScore((int) words.get(i).getPronAccuracy());
                        wordsBean.setType(2);
                        wordsBeans.add(wordsBean);
                    }
                    resultBean.setDetails(wordsBeans);
                }

                dataBean.setResult(resultBean);
                // The DataBean is serialized by Gson and then reparsed, so the reply carries a
                // JSONObject rather than a string.
                String data = jsonConverter.toJson(dataBean);

                LogUtils.d(new Object[]{data});

                try {
                    JSONObject object = new JSONObject(data);
                    delegate.sendPluginResult(PluginResult.create(object), command.getCallbackId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    // 向Sdk传值
    private String initSoeConfig(JSONObject map) throws JSONException {
        // refText decides the branch: a string gets evalMode 1 and textMode 0 by default, an
        // object gets evalMode 3 and textMode 1.
        Object refText = map.get("refText");
        String s = null;
        if (refText instanceof String) {
            String refTextString = map.getString("refText");
            refTextString = filterContent(refTextString);

            SoeInputBean soeInputBean = new SoeInputBean();
            soeInputBean.setJuxb_eval("soe");
            int em = 1;
            try {
                // get throws if the key is missing, and the cast throws if the value is not an
                // Integer (e.g. 1.0 or "1"); both are swallowed, so the default is kept.
                em = (Integer) map.get("evalMode");
            } catch (Exception e) {
            }
            soeInputBean.setEvalMode(em);
            soeInputBean.setRefText(refTextString);
            int tm = 0;
            try {
                tm = (Integer) map.get("textMode");
            } catch (Exception e) {
            }
            soeInputBean.setTextMode(tm);
            soeInputBean.setScoreCoeff(1.0);
            s = new Gson().toJson(soeInputBean);
        } else if (refText != null) {
            // refText为对象时，序列化后合并到配置中
            JSONObject refTextObject = map.getJSONObject("refText");
            String refTextObjectString = refTextObject.toString();
            try {
                SoeInputBean soeInputBean = new SoeInputBean();
                int em = 3;
                try {
                    em = (Integer) map.get("evalMode");
                } catch (Exception e) {
                }
                soeInputBean.setEvalMode(em);

                soeInputBean.setJuxb_eval("soe");
                // With refText null, Gson's default output leaves the field out, and the object
                // form is added afterwards as nested JSON rather than as a string.
                soeInputBean.setRefText(null);
                int tm = 1;
                try {
                    tm = (Integer) map.get("textMode");
                } catch (Exception e) {
                }
                soeInputBean.setTextMode(tm);
                soeInputBean.setScoreCoeff(1.0);
                s = new Gson().toJson(soeInputBean);
                JSONObject s1 = new JSONObject(s);
                s1.put("refText", new JSONObject(refTextObjectString));
                return s1.toString();
            } catch (JSONException e) {
                // If reparsing fails, the method falls through and returns the Gson string, which
                // has no refText.
                e.printStackTrace();
            }
        }
        return s;
    }

    /**
     * Removes every '@'; '&' is removed only when no '@' is present, e.g. "a@b&c" becomes "ab&c"
     * and "a&b" becomes "ab". Null or empty input is returned unchanged.
     */
    private String filterContent(String content) {

        if (TextUtils.isEmpty(content)) {
            return content;
        }
        if (content.contains("@")) {
            content = content.replaceAll("@", "");
        } else if (content.contains("&")) {
            content = content.replaceAll("&", "");
        }
        return content;
    }
}

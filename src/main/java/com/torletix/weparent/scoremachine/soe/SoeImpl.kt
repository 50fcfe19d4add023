/*
 * Wraps a speech-evaluation SDK behind IScoreMachine: it records the user's voice, has the SDK
 * score the pronunciation, and returns every outcome as a JSON envelope of code, msg and data.
 * startRecognition builds one RxJava chain that requests permissions on the main thread, reuses or
 * fetches credentials, creates the SDK object and its listener once, refreshes credentials near
 * expiry, builds the evaluation parameters and starts recording. The final score arrives
 * asynchronously in the listener, and stop() may run before or after it. The two meet through
 * pendingResult and stopCallback under a lock on this instance, so whichever comes second delivers
 * the result. init0 must run before startRecognition because it sets context and the cache
 * directory.
 */
package com.torletix.weparent.scoremachine.soe

import android.Manifest
import android.content.Context
import android.media.MediaPlayer
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletix.exposed.score.IScoreMachine
import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluation
import com.tencent.taisdk.TAIOralEvaluationCallback
import com.tencent.taisdk.TAIOralEvaluationData
import com.tencent.taisdk.TAIOralEvaluationListener
import com.tencent.taisdk.TAIOralEvaluationParam
import com.tencent.taisdk.TAIOralEvaluationRet
import com.tencent.taisdk.TAIRecorderParam
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import app.log.Logger
import sts.credentials.CredentialsFetcher
import sts.credentials.model.SoeResult
import h.app.score.sts.util.AudioFileWriter
import h.app.score.sts.util.SignatureUtil
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap
import java.util.UUID

/**
 * Registered under this ARouter path so callers can obtain it as an IScoreMachine without
 * referencing the class directly.
 */
@Route(path = "/scoremachine/soe")
class SoeImpl : IScoreMachine {

    companion object

    /**
     * Set only by init0; startRecognition reads it when building parameters, so calling it before
     * init0 throws for an uninitialized lateinit property.
     */
    private lateinit var context: Context

    /**
     * Created on the first startRecognition together with its listener and reused afterwards;
     * dispose() clears it so the next session builds a new one.
     */
    private var oralEvaluation: TAIOralEvaluation? = null

    /**
     * Audio file of the current session, replaced on every start; the listener appends to it and
     * reports it, and playback reads it.
     */
    private var recordPath: String? = null

    private lateinit var cacheDirPath: String

    /**
     * Milliseconds since epoch: start time for the silence check, and stop/result times used to
     * log evaluation latency.
     */
    private var recordStartTime: Long = 0
    private var evaluateTime: Long = 0
    private var stopTime: Long = 0

    private var player: MediaPlayer? = null

    /**
     * Subscription of the start chain, kept so dispose() can cancel setup that is still running.
     */
    private var disposable: Disposable? = null

    /**
     * Cached across sessions; fetched on first use and refetched when fewer than 300 seconds
     * remain before expiry.
     */
    private var credential: SoeResult? = null

    /**
     * Result handoff: stop() stores its callback here when no result exists yet, and the listener
     * stores a result in pendingResult when no callback is waiting; both are read and written
     * under synchronized(this).
     */
    private var stopCallback: ((JSONObject) -> Unit)? = null
    private var pendingResult: JSONObject? = null

    /**
     * Set by endOfSpeech and never cleared here, so it stays active for later sessions until
     * replaced.
     */
    private var endOfSpeechCallback: ((JSONObject) -> Unit)? = null

    /**
     * recording is true from start until stop; stopped is set by stop and also tells the setup
     * chain to abort if stop came first.
     */
    private var recording: Boolean = false
    private var stopped: Boolean = false

    /**
     * End-of-speech events arriving within this many milliseconds of recording start are ignored;
     * at 0, any event after a positive elapsed time passes.
     */
    private var silenceThreshold: Long = 0
    private var endOfSpeechEnabled: Boolean = true

    /**
     * Leaves state untouched; setup is done in init0.
     */
    override fun init(context: Context?) {
    }

    override fun init0(context: Context) {
        this.context = context
        // Recordings go into a soe_record folder under the app cache directory, created here if
        // absent.
        cacheDirPath = "${context.cacheDir.path}/soe_record"

        // 初始化缓存文件夹
        FileUtils.createOrExistsDir(cacheDirPath)
    }

    /**
     * The callback only gets immediate answers (duplicate call, or code 200 for started); failures
     * during setup and the score itself are delivered to the callback passed to stop().
     */
    override fun startRecognition(
        host: FragmentActivity,
        param: JSONObject,
        callback: (JSONObject) -> Unit
    ) {
        // 重复调用
        if (recording) {
            // Code 2012 returns without touching any state, so the running session continues.
            callback(buildResult(2012, "重复调用record方法", JSONObject("{}")))
            return
        }

        // Cleared here so a result left from an earlier session is never handed to this session's
        // stop.
        pendingResult = null

        // Flags are set before the asynchronous setup so stop() is accepted right away, even while
        // permissions or credentials are still pending.
        recording = true
        recordStartTime = System.currentTimeMillis()
        stopped = false

        callback(buildResult(200, "录音开始", JSONObject("{}")))

        // File name is the current millisecond time, so each session writes a new file.
        val fileName = "${System.currentTimeMillis()}.mp3"
        recordPath = "$cacheDirPath/$fileName"

        FileUtils.createOrExistsFile(recordPath)

        // RxPermissions needs the host on the main thread, so the request runs there; the rest of
        // the chain switches to the computation scheduler.
        Observable.just(0)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // 权限申请
                return@flatMap RxPermissions(host)
                    .request(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
            }
            .observeOn(Schedulers.computation())
            .flatMap(PermissionGrantChecker)
            .flatMap {
                // 获取凭证
                if (credential == null) {
                    // The fetched credential is cached as a side effect of map, so later sessions
                    // skip the fetch.
                    return@flatMap CredentialsFetcher.fetchCredentials()
                        .map { credential = it; return@map it }
                } else {
                    return@flatMap Observable.just(credential)
                }
            }
            .flatMap {
                // TAI Service 初始化
                if (oralEvaluation == null) {
                    // Built only once; the listener reads fields such as recordPath and recording
                    // when events arrive, so it follows whichever session is current.
                    oralEvaluation = TAIOralEvaluation()
                    oralEvaluation?.let { oral ->
                        oral.setListener(object : TAIOralEvaluationListener {

                            override fun onEndOfSpeech() {
                                // 用户停止说话，会调用该方法。
                                Logger.debug("onEndOfSpeech!")

                                // After stop() clears recording, late silence events are dropped;
                                // enableEndOfSpeech(false) also suppresses them.
                                if (recording && endOfSpeechEnabled) {
                                    val recordTime = System.currentTimeMillis() - recordStartTime
                                    Logger.debug("从点击录音按钮到检测到静音时间 : $recordTime")

                                    // Example: threshold 0 and 800 ms elapsed invokes the
                                    // callback; threshold 2000 and 1500 ms elapsed logs and
                                    // ignores it.
                                    if (recordTime > silenceThreshold) {
                                        endOfSpeechCallback?.invoke(JSONObject("{}"))
                                    } else {
                                        Logger.debug("过早的静音检测")
                                        return
                                    }
                                }
                            }

                            // Called repeatedly during evaluation; every call with a zero error
                            // code appends its audio to recordPath, and only calls carrying ret
                            // produce a score.
                            override fun onEvaluationData(
                                data: TAIOralEvaluationData?,
                                ret: TAIOralEvaluationRet?,
                                err: TAIError?
                            ) {
                                val errString = Gson().toJson(err)
                                if (err!!.code != 0) {
                                    Logger.debug(errString)

                                    // Double quotes in the description are swapped for single
                                    // quotes because buildResult pastes msg into JSON text
                                    // unescaped; the data keeps the local recording path.
                                    val errorResult = buildResult(2015, err.desc.replace("\"", "'"), JSONObject().put("localRecordPath", recordPath))

                                    Logger.reportException(
                                        SOEException("聆听评测失败"),
                                        HashMap<String, String>().apply {
                                            put("code", err.code.toString())
                                            err.requestId?.let {
                                                put("requestId", it.toString())
                                            }
                                            err.desc?.let {
                                                put("desc", it)
                                            }
                                        }
                                    )

                                    // Hands the error to a waiting stop() callback once, or parks
                                    // it for the next stop() call.
                                    synchronized(this@SoeImpl) {
                                        if (stopCallback == null) {
                                            pendingResult = errorResult
                                        } else {
                                            stopCallback?.invoke(errorResult)
                                            stopCallback = null
                                        }
                                    }

                                    return
                                }

                                // 评测过程中返回的实时录音音频也继续存储起来。
                                AudioFileWriter.write(recordPath, data!!.audio)

                                // Without ret there is nothing to score yet, so only the audio was
                                // written.
                                if (ret == null) {
                                    return
                                }

                                val retString = Gson().toJson(ret)

                                Logger.debug("errString:$errString")
                                Logger.debug("retString:$retString")

                                val pronAccuracy = ret.pronAccuracy
                                val pronFluency = ret.pronFluency
                                val pronCompletion = ret.pronCompletion

                                val audioUrl = ret.audioUrl
                                // The suggested score is truncated, e.g. 87.6 becomes 87.
                                val score = ret.suggestedScore.toInt()
                                val words = ret.words


                                // Numbers are inserted raw, while recordPath and audioUrl sit
                                // inside quotes, so this text parses only if those strings contain
                                // no characters that break JSON.
                                val successJsonString = """
                                {
                                    "localRecordPath":"${recordPath}",
                                    "audioUrl":"${audioUrl}",
                                    "pronAccuracy":${pronAccuracy},
                                    "pronFluency":${pronFluency},
                                    "pronCompletion":$pronCompletion,
                                    "result":{
                                        "overall":${score}
                                    }
                                }
                            """.trimIndent()

                                val jsonObj = JSONObject(successJsonString)
                                val resultObj = jsonObj.getJSONObject("result")
                                val wordsArray = JSONArray()
                                // Each scored word becomes an object with word and pronAccuracy,
                                // collected under result.words.
                                words.forEach {
                                    val word = JSONObject().apply {
                                        put("word", it.word)
                                        put("pronAccuracy", it.pronAccuracy)
                                    }
                                    wordsArray.put(word)
                                }
                                resultObj.put("words", wordsArray)
                                jsonObj.put("result", resultObj)

                                val result = buildResult(200, "评测成功", jsonObj)
                                // Difference from stopTime is the delay between stop() and the
                                // score, logged in milliseconds.
                                evaluateTime = System.currentTimeMillis()
                                Logger.debug("聆听评测时间: ${evaluateTime - stopTime}ms")

                                when {
                                    evaluateTime - stopTime < 1000 -> {
                                    }
                                    evaluateTime - stopTime > 1000 -> {
                                    }
                                    evaluateTime - stopTime == 1000L -> {
                                    }
                                }

                                player?.release()

                                // Same handoff as the error path: the first result reaching a
                                // waiting callback is delivered and the callback cleared, so it
                                // fires at most once.
                                synchronized(this@SoeImpl) {
                                    if (stopCallback == null) {
                                        pendingResult = result
                                    } else {
                                        stopCallback?.invoke(result)
                                        stopCallback = null
                                    }
                                }

                            }

                            override fun onVolumeChanged(volume: Int) {
                                // 实时音量回调
                            }

                        })
                    }
                }

                return@flatMap Observable.just(oralEvaluation)
            }
            .flatMap { tai ->
                // 判断凭证过期
                val timestamp = System.currentTimeMillis() / 1000
                // Both values are in seconds. Example: 250 seconds left triggers a refetch, while
                // 301 left keeps the cached credential.
                val diff = credential!!.expiredTime - timestamp
                if (diff <= 300) {
                    // 即将过期或已过期，重新获取
                    Logger.debug("token 过期: ${credential!!.expiredTime}")
                    Logger.reportException(
                        SOEException("token过期"),
                        HashMap<String, String>().apply {
                            put("expiredTime", credential!!.expiredTime.toString())
                        }
                    )
                    // After refetching, the SDK object from the previous step is passed on
                    // unchanged.
                    return@flatMap CredentialsFetcher.fetchCredentials()
                        .map { credential = it; return@map tai }
                } else {
                    // 没有过期
                    Logger.debug("token没有过期，剩余时间 : ${diff}s")
                    return@flatMap Observable.just(tai)
                }
            }
            .map {
                // 构造评测参数
                Logger.debug("param : $param")
                // Built from the cached credential; the signature combines the secret key, the
                // same timestamp and the SDK's string to sign for that timestamp.
                val evalParams = TAIOralEvaluationParam().apply {
                    context = this@SoeImpl.context
                    sessionId = UUID.randomUUID().toString()
                    appId = credential!!.appId
                    soeAppId = credential!!.soeId
                    secretId = credential!!.credentials!!.tmpSecretId
                    secretKey = credential!!.credentials!!.tmpSecretKey
                    token = credential!!.credentials!!.sessionToken
                    timestamp = System.currentTimeMillis() / 1000
                    signature = SignatureUtil.sign(
                        secretKey,
                        timestamp,
                        oralEvaluation!!.getStringToSign(timestamp)
                    )
                    workMode = 0
                    storageMode = 1
                    fileType = 3
                    serverType = 0
                    // optInt yields 0 when textMode is absent, so refText is then read as a plain
                    // string.
                    textMode = param.optInt("textMode")
                    val scoreCoeffTmp = param.optDouble("scoreCoeff")
                    // optDouble returns NaN for a missing or non-numeric scoreCoeff, which falls
                    // back to 1.0.
                    scoreCoeff = if (scoreCoeffTmp.isNaN()) 1.0 else scoreCoeffTmp
                    // With textMode 0 refText is a string; otherwise the JSON object is
                    // serialized, and a missing object gives an empty string.
                    refText = (if (textMode == 0) param.optString("refText") else param.optJSONObject(
                        "refText"
                    )?.toString()) ?: ""
                    Logger.debug(refText)
                    // getInt throws if evalMode is missing; the exception reaches onError and
                    // becomes a 2015 result.
                    evalMode = param.getInt("evalMode")
                    timeout = 5
                    retryTimes = 5
                }

                // 录音参数
                val recorderParam = TAIRecorderParam().apply {
                    fragSize = 1024
                    fragEnable = true
                    vadEnable = true
                    vadInterval = 1500
                }
                // Recorder parameters are applied here so they are in place before
                // startRecordAndEvaluation in the next step.
                it.setRecorderParam(recorderParam)

                return@map evalParams
            }
            .flatMap { eval ->
                if (stopped) {
                    // stop() during setup ends the chain with an error, which onError turns into a
                    // 2015 result for the waiting stop callback.
                    return@flatMap Observable.error<TAIError>(IllegalStateException("stop called before recording started"))
                }
                // 开始评测
                return@flatMap Observable.create(ObservableOnSubscribe<TAIError> {
                    // Turns the callback-based start into a single emission of the SDK's error
                    // object, then completes.
                    oralEvaluation!!.startRecordAndEvaluation(
                        eval,
                        object : TAIOralEvaluationCallback {

                            override fun onResult(err: TAIError?) {
                                it.onNext(err!!)
                                it.onComplete()
                            }

                        })
                })
            }
            .subscribe(object : Observer<TAIError> {

                override fun onNext(err: TAIError) {
                    val errString = Gson().toJson(err)

                    Logger.debug("startRecordAndEvaluation:${errString}")

                    // A non-zero start code is reported as 2015 through the same stop handoff; a
                    // zero code means recording is running and results come from the listener.
                    if (err.code != 0) {
                        val result = buildResult(2015, "调用录音按钮发生错误", JSONObject("{}"))
                        synchronized(this@SoeImpl) {
                            if (stopCallback == null) {
                                pendingResult = result
                            } else {
                                stopCallback?.invoke(result)
                                stopCallback = null
                            }
                        }
                    }
                }

                override fun onError(error: Throwable) {
                    Logger.error("评测失败", error)
                    // PermissionGrantChecker throws PermissionException on denial, giving 2006;
                    // every other failure gives 2015.
                    val result = if (error is PermissionException) {
                        buildResult(2006, "获取录音权限失败", JSONObject("{}"))
                    } else {
                        buildResult(2015, "调用录音按钮发生错误", JSONObject("{}"))
                    }

                    synchronized(this@SoeImpl) {
                        if (stopCallback == null) {
                            pendingResult = result
                        } else {
                            stopCallback?.invoke(result)
                            stopCallback = null
                        }
                    }

                    Logger.reportException(SOEException("开始录音失败"))
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onComplete() {
                }

            })
    }

    override fun endOfSpeech(param: JSONObject, callback: (JSONObject) -> Unit) {
        // Only stores the callback; the listener invokes it on each accepted silence event.
        endOfSpeechCallback = callback
    }

    /**
     * Precondition checks run in order: 2014 when no recording is active, then 2013 when this
     * session was already stopped.
     */
    override fun stop(callback: (JSONObject) -> Unit) {
        if (!recording) {
            callback(buildResult(2014, "过早的调用stop方法", JSONObject("{}")))
            return
        }
        if (stopped) {
            callback(buildResult(2013, "重复调用stop方法", JSONObject("{}")))
            return
        }

        stopped = true
        recording = false

        // A result that arrived earlier is delivered at once; otherwise the callback waits for the
        // listener or the setup chain.
        synchronized(this) {
            if (pendingResult != null) {
                callback(pendingResult!!)
                pendingResult = null
                stopCallback = null
            } else {
                stopCallback = callback
            }
        }

        stopTime = System.currentTimeMillis()

        // 停止录音
        oralEvaluation?.stopRecordAndEvaluation(object : TAIOralEvaluationCallback {

            // Errors are only reported and logged here; the score itself still arrives through the
            // listener's onEvaluationData.
            override fun onResult(err: TAIError?) {
                val errString = Gson().toJson(err!!)

                if (err.code != 0) {
                    Logger.reportException(
                        SOEException("聆听停止录音失败"),
                        HashMap<String, String>().apply {
                            put("code", err.code.toString())
                            put("desc", err.desc.toString())
                            put("requestId", err.requestId.toString())
                        }
                    )
                }

                Logger.debug("stopRecordAndEvaluation:$errString")
            }

        })
    }

    /**
     * Plays the last session's file from a file URI; any previous player is released first.
     */
    override fun playback(callback: (JSONObject) -> Unit) {
        Logger.debug("开始播放聆听的音频")
        player?.release()
        player = MediaPlayer()
        player!!.reset()
        val wavePath = "file://${recordPath}"
        player!!.setDataSource(wavePath)
        // On completion the player is released and cleared before code 200 is sent.
        player!!.setOnCompletionListener {
            Logger.debug("聆听录音播放结束")
            player!!.release()
            player = null
            val result = buildResult(200, "播放结束", JSONObject("{}"))
            callback(result)
        }
        // Reports code 2016 with the MediaPlayer what/extra values and the path.
        player!!.setOnErrorListener { _, what, extra ->
            Logger.debug("聆听录音播放失败")
            val result = buildResult(2016, "播放失败", JSONObject("{}"))
            callback(result)
            Logger.reportException(
                SOEException("播放聆听的音频出现错误"),
                HashMap<String, String>().apply {
                    put("what", what.toString())
                    put("extra", extra.toString())
                    put("wavePath", wavePath)
                }
            )
            // Returning true keeps MediaPlayer from also calling the completion listener, so the
            // player is released here.
            player?.release()
            player = null
            true
        }

        // prepare() is synchronous, so the file is opened on the calling thread before start().
        player!!.prepare()
        player!!.start()
    }

    override fun enableEndOfSpeech(enabled: Boolean) {
        this.endOfSpeechEnabled = enabled
    }

    /**
     * Cancels pending setup, stops the SDK with an ignored callback and drops the instance, so the
     * next startRecognition builds a fresh SDK object and listener.
     */
    override fun dispose() {
        disposable?.dispose()
        oralEvaluation?.stopRecordAndEvaluation(object : TAIOralEvaluationCallback {
            override fun onResult(err: TAIError?) {
            }
        })
        oralEvaluation = null

        player?.release()
    }

    ////////////////////////// private methods //////////////////////////
    private fun buildResult(code: Int, msg: String, data: JSONObject): JSONObject {

        // msg and data are pasted into JSON text; if msg contains a double quote the parse fails
        // and the fallback keeps only the code with an empty msg and empty data.
        val jsonString = """
            {
                "code":${code},
                "msg":"${msg}",
                "data":${data}
            }
        """.trimIndent()


        return try {
            JSONObject(jsonString)
        } catch (e: Exception) {
            JSONObject(
                """
                {
                "code":${code},
                "msg":"",
                "data":{}
            }
            """.trimIndent()
            )
        }

    }

    class SOEException(msg: String) : Exception(msg)

    /**
     * Thrown by PermissionGrantChecker so onError can map a denial to code 2006.
     */
    class PermissionException(msg: String) : RuntimeException(msg)

    /**
     * Maps the combined permission result: true continues the chain with a single 0, false throws,
     * and flatMap turns the throw into onError.
     */
    object PermissionGrantChecker : Function<Boolean, Observable<Int>> {
        override fun apply(grant: Boolean): Observable<Int> {
            if (grant) {
                return Observable.just(0)
            } else {
                throw PermissionException("权限获取失败")
            }
        }
    }
}

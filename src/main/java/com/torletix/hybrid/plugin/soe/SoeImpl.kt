/*
 * Records speech, sends it to TAIOralEvaluation for pronunciation scoring and returns every
 * outcome as a JSON object of the form {code, msg, data} through callbacks. init0 must run first
 * so the recording directory exists. record fetches credentials through the repository, creates
 * the SDK client and its listener once, refreshes the token when it is close to expiry, builds the
 * request and starts recording. stop asks the SDK to finish, and the listener then produces the
 * score. The two meet through errorMsg and stopCallback, guarded by this object's monitor:
 * whichever side comes second delivers the result.
 */
package com.torletix.hybrid.plugin.soe

import android.content.Context
import android.media.MediaPlayer
import com.google.gson.Gson
import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluation
import com.tencent.taisdk.TAIOralEvaluationCallback
import com.tencent.taisdk.TAIOralEvaluationData
import com.tencent.taisdk.TAIOralEvaluationListener
import com.tencent.taisdk.TAIOralEvaluationParam
import com.tencent.taisdk.TAIOralEvaluationRet
import com.tencent.taisdk.TAIRecorderParam
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import h.app.score.sts.util.SignatureUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

class SoeImpl : IScoreMachine {

    /**
     * Set by stop and cleared by record and reset; a stop that arrives before the SDK has started
     * makes the record chain fail instead of starting.
     */
    private var hasCallStop: Boolean = false //标示是否调用过stop函数
    private lateinit var context: Context
    lateinit var cacheDir: String//缓冲目录
    /**
     * True from record until stop or reset; it blocks a second record call and gates end-of-speech
     * detection.
     */
    private var hasCallRecord: Boolean = false //标示是否调用过record函数
    /**
     * Path of the current recording, set anew by each record call; playback and the result JSON
     * read it.
     */
    private var wavePath: String? = null

    /**
     * Cached credentials; expiredTime is in seconds, because it is compared with currentTimeMillis
     * / 1000.
     */
    var soe: Soe? = null
    var waitEndTime: Long = 0
    var waitStartTime: Long = 0
    var callRecordTime: Long = 0
    /**
     * Holds whichever result (error or success) arrives before stop has registered stopCallback;
     * stop delivers it and clears it.
     */
    var errorMsg: JSONObject?  = null
    var oral: TAIOralEvaluation? = null
    var mediaPlayer: MediaPlayer? = null
    /**
     * Set by stop when no result is waiting yet; the first result that arrives invokes it once and
     * then sets it back to null.
     */
    var stopCallback: ((JSONObject) -> Unit)? = null //stop的时候再等确结果
    private var permissionDispose: Disposable? = null
    var endOfSpeechCallback: ((JSONObject) -> Unit)? = null
    private var hasPrepared: Boolean = false //mediaPlayer 是否prepared

    val repository: TaiSdkRepository = TaiSdkRepository.Factory.create()

    /**
     * Milliseconds after record during which a detected silence is ignored.
     */
    var delayEndOfSpeechTime: Long = 0
    var canEndOfSpeech: Boolean = true

    override fun enableEndOfSpeech(canEndOfSpeech: Boolean) {
        this.canEndOfSpeech = canEndOfSpeech
    }

    /**
     * Only stores the callback, and param is not read; onEndOfSpeech in the listener invokes it.
     */
    override fun endOfSpeech(param: JSONObject, callback: (JSONObject) -> Unit) {
        endOfSpeechCallback = callback
    }

    /**
     * Classifies refText by space-separated pieces. For example, "hello world" splits into 2
     * pieces, fewer than 20, so it returns 1. A missing evalMode returns 1, and a non-integer
     * evalMode makes getInt throw, which returns 2.
     */
    private fun checkRef(refText: String, param: JSONObject): Int {
        /**
         * 0: 单词
         * 1: 句子，或没有设置评测类型
         * 2：段落，或代码错误
         * */
        try {
            if (!param.has("evalMode")) {
                BuglyUtils.sendException("参数错误，没有设置评测类型")
                return 1
            }
            param.getInt("evalMode")

            if (!refText.trim().contains(" ")) {
                return 0
            }
            // The pieces are counted from the untrimmed text, so extra spaces add empty pieces to
            // the count.
            val refSplits = refText.split(" ")
            if (refSplits.size < 20) {
                LogUtils.d(TAG, refText+" 是句子 句子长度是 : "+refSplits.size)
                return 1
            } else {
                LogUtils.d(TAG, refText+" 是段落 段落长度是 : "+refSplits.size)
                return 2
            }
        } catch (e: Exception) {
            return 2
        }
    }

    /**
     * Builds the reply by string templating, so a msg containing a double quote yields invalid
     * JSON. In that case, for example with msg `a"b`, the fallback returns
     * {"code":code,"msg":"","data":{}} and drops both msg and data.
     */
    fun createResult(code: Int, msg: String, data: JSONObject): JSONObject {
        val rawJson = """
            {
                "code":$code,
                "msg":"$msg",
                "data":$data
            }
        """.trimIndent()
        try {
            return JSONObject(rawJson)
        } catch (e: Exception) {
            val noDataJson = """
                {
                "code":$code,
                "msg":"",
                "data":{}
            }
            """.trimIndent()
            return JSONObject(noDataJson)
        }
    }

    /******公共方法******/
    override fun init0(context: Context) {
        this.context = context
        // Every recording is written under this subdirectory of the app cache.
        this.cacheDir = context.cacheDir.path + "/soe_record"
        FileUtils.createOrExistsDir(this.cacheDir)
    }

    /**
     * 录音播放API
     */
    override fun playback(callback: (JSONObject) -> Unit) {
        LogUtils.d(*arrayOf<Any>("开始播放聆听的音频"))
        try {
            // A new player is created on every call, replacing and releasing any earlier one, and
            // releases itself when playback completes.
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.reset()
            // Plays the file from the most recent record call.
            val path = "file://$wavePath"
            try{
                mediaPlayer!!.setDataSource(path)
            }
            catch (exception: IOException){
                // The error is only logged here; with no data source, prepare below throws, and
                // that branch reports the failure to the callback.
                LogUtils.e("setDataSource 出错，有可能是 接口问题。")
                // 异常错误捕获
                BuglyUtils.sendException(exception)
            }
            mediaPlayer!!.setOnCompletionListener {
                LogUtils.d(*arrayOf<Any>("聆听录音播放结束"))
                if (mediaPlayer != null) {
                    mediaPlayer!!.release()
                    mediaPlayer = null
                }
                // The completion listener releases the player before replying, so the next
                // playback starts from a fresh instance.
                val resultJson = createResult(code = OK, msg = "播放结束", data = JSONObject(EMPTY_BODY))
                callback(resultJson)
            }
            mediaPlayer!!.setOnErrorListener { _, what, extra ->
                LogUtils.d(*arrayOf<Any>("聆听录音播放失败"))
                val resultJson = createResult(
                    code = PLAY_RECORD_ERROR,
                    msg = "播放失败",
                    data = JSONObject(EMPTY_BODY)
                )
                callback(resultJson)
                // 异常错误捕获
                val extraData = HashMap<String, String?>()
                extraData["what"] = what.toString()
                extraData["extra"] = extra.toString()
                extraData["wavePath"] = path
                BuglyUtils.sendException(SOEPlayErrorException(), extraData)
                // Returning true keeps the player from also calling the completion listener, so it
                // is released here.
                mediaPlayer?.release()
                mediaPlayer = null
                true
            }
            try{
                // prepare is synchronous; a failure here releases the player and sends
                // PLAY_RECORD_ERROR to the caller.
                mediaPlayer!!.prepare()
                hasPrepared = true
                mediaPlayer!!.start()
            }
            catch (exception: Exception){
                exception.printStackTrace()
                mediaPlayer?.release()
                mediaPlayer = null
                callback(
                    createResult(
                        code = PLAY_RECORD_ERROR,
                        msg = "播放失败",
                        data = JSONObject(EMPTY_BODY)
                    )
                )
            }

        } catch (e: Exception){
            // 异常错误捕获
            val extraData = HashMap<String, String?>()
            // On this outer path the failure is only reported, and the callback is not invoked.
            extraData["err"] = e.toString()
            BuglyUtils.sendException(SOEPlayErrorException(), extraData)
        }

    }

    override fun record(param: JSONObject, callback: (JSONObject) -> Unit) {
        if (hasCallRecord) {
            // A second record before stop or reset is refused with REPEAT_CALL_RECORD, and the
            // running session is left untouched.
            callback(createResult(code = REPEAT_CALL_RECORD, msg = "重复调用record方法", data = JSONObject(EMPTY_BODY)))
            return
        }
        // Clears any result left from an earlier session so stop cannot deliver it.
        errorMsg = null

        hasCallRecord = true
        // 记录调用时间，用于点击早于识别静音
        callRecordTime = System.currentTimeMillis()
        hasCallStop = false
        // The OK reply goes out before credentials are fetched or the SDK starts, so later
        // failures reach the caller only through stop.
        callback(
            createResult(
                code = OK,
                msg = "录音开始",
                data = JSONObject(EMPTY_BODY)
            )
        )

        // The name is a millisecond timestamp, which gives each session its own file.
        val fileName = System.currentTimeMillis().toString() + ".mp3"
        this.wavePath = cacheDir+"/"+fileName
        FileUtils.createOrExistsFile(this.wavePath)


        // observeOn precedes the first flatMap, so the credential check runs on the main thread,
        // while the source itself is subscribed on the io scheduler.
        Observable.just(0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .flatMap {
                // Credentials are fetched once and reused; the token check further down refreshes
                // them.
                if (soe == null) {
                    repository.taiSdk1()
                        .map { res ->
                            soe = res
                            soe
                        }
                } else {
                    Observable.just(soe!!)
                }
            }
            .flatMap {
                // The client and listener are created only once. The listener reads the fields
                // when it is called, so it always sees the current wavePath and callbacks.
                if (oral == null) {
                    oral = TAIOralEvaluation()
                    oral!!.setListener(object : TAIOralEvaluationListener {
                        override fun onEndOfSpeech() {
                            LogUtils.d(TAG, "onEndOfSpeech!")
                            // 识别到静音
                            if (hasCallRecord && canEndOfSpeech) {
                                // 如果是点击录音按钮早于识别到静音的时间，那么则忽略
                                val currentTime = System.currentTimeMillis()
                                // For example, with delayEndOfSpeechTime at 1500, a silence
                                // detected 800 ms after record is ignored, while one detected at
                                // 2000 ms fires the callback.
                                val time = currentTime - callRecordTime
                                LogUtils.d(TAG, "从点击录音按钮到检测到静音时间 : $time")
                                if (time > delayEndOfSpeechTime) {
                                    endOfSpeechCallback?.invoke(JSONObject(EMPTY_BODY))
                                } else {
                                    LogUtils.d("过早的静音检测")
                                }
                            }
                        }

                        override fun onEvaluationData(
                            data: TAIOralEvaluationData?,
                            ret: TAIOralEvaluationRet?,
                            err: TAIError?
                        ) {
                            var resultJson: JSONObject? = null

                            val gson = Gson()
                            val errString = gson.toJson(err)
                            // err is dereferenced without a check, so the SDK must always pass it;
                            // a non-zero code ends this call with CALL_RECORD_ERROR.
                            if (err!!.code != 0) {
                                LogUtils.d(TAG, errString)
                                resultJson =
                                    createResult(
                                        code = CALL_RECORD_ERROR,
                                        msg = err.desc.replace("\"", "'"),
                                        // msg 中的json使用的是双引号 解析的时候会有问题，要转成单引号
                                        data = JSONObject().put("localRecordPath", wavePath)
                                    )
                                // 异常错误捕获
                                val extraData = HashMap<String, String?>()
                                extraData["code"] = err.code.toString()
                                if (err.requestId != null) {
                                    extraData["requestId"] = err.requestId.toString()
                                }
                                if (err.desc != null) {
                                    extraData["desc"] = err.desc
                                }
                                BuglyUtils.sendException(SOETAIErrorException(), extraData)
                                // Either hands the error to a waiting stop or parks it in errorMsg
                                // for stop to pick up; the shared monitor keeps this race with
                                // stop consistent.
                                synchronized(this@SoeImpl) {
                                    if (stopCallback == null) {
                                        errorMsg = resultJson
                                    } else {
                                        stopCallback!!.invoke(resultJson!!)
                                        stopCallback = null
                                    }
                                }
                                return
                            }
                            // Writes the audio carried by this call to the session file, which
                            // playback later reads.
                            FileWriter.writeFileSync(wavePath, data!!.audio)

                            // Calls without a result stop after saving audio.
                            if (ret == null) return
                            val retString = gson.toJson(ret)
                            LogUtils.d(TAG, "errString:$errString")
                            LogUtils.d(TAG, "retString:$retString")
                            val audioUrl = ret.audioUrl
                            // The suggested score is truncated, not rounded; for example, 87.9
                            // becomes 87.
                            val overall = ret.suggestedScore.toInt()

                            // wavePath and audioUrl are inserted inside quotes, so a quote in
                            // either would make this parse throw.
                            resultJson = JSONObject(
                                """
                            {
                                "localRecordPath":"$wavePath",
                                "audioUrl":"$audioUrl",
                                "pronAccuracy":${ret.pronAccuracy},
                                "pronFluency":${ret.pronFluency},
                                "pronCompletion":${ret.pronCompletion},
                                "result":{
                                    "overall":$overall
                                }
                            }
                        """.trimIndent()
                            )
                            val rawResult: JSONObject = resultJson.getJSONObject("result")
                            val words = JSONArray()
                            for (word in ret.words) {
                                val wordJson = JSONObject()
                                wordJson.put("word", word.word)
                                wordJson.put("pronAccuracy", word.pronAccuracy)
                                words.put(wordJson)
                            }
                            LogUtils.d(ret)
                            rawResult.put("words", words)
                            resultJson.put("result", rawResult)
                            // Wraps the score JSON as data in an OK reply.
                            resultJson = createResult(
                                code = OK,
                                msg = "评测成功",
                                data = resultJson
                            )
                            waitEndTime = System.currentTimeMillis()
                            // Time from stop to the score, in milliseconds; it is only logged.
                            val time = waitEndTime - waitStartTime

                            LogUtils.d(TAG, "聆听评测时间: ${time}ms")
                            when {
                                time < 1000L -> {
                                }
                                time == 1000L -> {
                                }
                                else -> {
                                }
                            }
                            mediaPlayer?.release()
                            // This uses the same hand-off as the error path, so a success result
                            // can also sit in errorMsg until stop runs.
                            synchronized(this@SoeImpl) {
                                if (stopCallback == null) {
                                    errorMsg = resultJson
                                } else {
                                    stopCallback!!.invoke(resultJson)
                                    stopCallback = null
                                }
                            }
                        }

                        override fun onVolumeChanged(p0: Int) {
                            return
                        }
                    })
                }
                Observable.just(oral!!)
            }.flatMap { oral ->
                val curr = System.currentTimeMillis() / 1000
                // Both values are in seconds. For example, expiredTime 1000 and curr 800 give a
                // diff of 200, which is at most 300, so new credentials are fetched before
                // starting.
                val diff = soe!!.expiredTime-curr
                if (diff <= 300) { //token 快过期了
                    LogUtils.d(TAG, "token 过期: ${soe!!.expiredTime}")
                    repository.taiSdk1().map { res ->
                        soe = res
                        oral
                    }
                } else {
                    LogUtils.d(TAG, "token没有过期，剩余时间 : ${diff}s")
                    Observable.just(oral)
                }
            }
            .map {
                LogUtils.d(TAG, "param : $param")
                val request = TAIOralEvaluationParam()
                request.context = context
                // Every start gets a fresh session id.
                request.sessionId = UUID.randomUUID().toString()
                request.appId = soe!!.app_id
                request.soeAppId = soe!!.soe_id
                request.secretId = soe!!.credentials.tmpSecretId
                request.secretKey = soe!!.credentials.tmpSecretKey
                request.token = soe!!.credentials.sessionToken
                request.timestamp = System.currentTimeMillis() / 1000
                // The signature is computed from the temporary secret key, the timestamp in
                // seconds and the string the client supplies for that timestamp.
                request.signature = SignatureUtil.sign(
                    request.secretKey, request.timestamp,
                    oral!!.getStringToSign(request.timestamp)
                )
                request.workMode = 0
                request.storageMode = 1
                request.fileType = 3
                request.serverType = 0

                val textMode = param.optInt("textMode")

                request.textMode = textMode

                // optDouble returns NaN when the key is missing, which falls back to a coefficient
                // of 1.0.
                val scoreCoeff: Double = param.optDouble("scoreCoeff")
                request.scoreCoeff = if (scoreCoeff.isNaN()) 1.0 else scoreCoeff
                // With textMode 0, refText is read as a string, and a missing key gives an empty
                // string. Any other mode expects a JSON object and sends its text form.
                val refText = if (textMode == 0) {
                    val refText = param.optString("refText")
                    refText ?: ""
                } else {
                    val refText = param.optJSONObject("refText")
                    if (refText != null) {
                        refText.toString()
                    } else ""
                }
                request.refText = refText
                LogUtils.d(TAG, request.refText)
                // A missing evalMode becomes 0.
                request.evalMode = param.optInt("evalMode")
                request.timeout = 5
                request.retryTimes = 5

                //分帧上传音频
                val recorderParam = TAIRecorderParam()
                // Enables uploading the audio in fragments of 1024 while recording.
                recorderParam.fragSize = 1024
                recorderParam.fragEnable = true
                it.setRecorderParam(recorderParam)
                request
            }
            .flatMap { p ->
                if (hasCallStop) {
                    return@flatMap Observable.error<TAIError>(IllegalStateException("stop called before recording started"))
                }
                // Turns the SDK's start callback into a stream item; the TAIError it emits reports
                // only whether starting succeeded.
                Observable.create<TAIError> { emitter ->
                    oral!!.startRecordAndEvaluation(p, object : TAIOralEvaluationCallback {
                        override fun onResult(result: TAIError?) {
                            emitter.onNext(result!!)
                            emitter.onComplete()
                        }
                    })
                }
            }
            .subscribe(object : ObserverImpl<TAIError>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtils.d(TAG, e)
                    val result =
                        if (e is PermissionException) {
                            createResult(
                                code = PERMISSION_DENIED,
                                msg = "获取录音权限失败",
                                data = JSONObject(EMPTY_BODY)
                            )
                        } else {
                            createResult(
                                code = RANK_FAIL,
                                msg = "调用录音按钮发生错误",
                                data = JSONObject(EMPTY_BODY)
                            )
                        }
                    synchronized(this@SoeImpl) {
                        if (stopCallback == null) {
                            errorMsg = result
                        } else {
                            stopCallback!!.invoke(result)
                            stopCallback = null
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Kept so that dispose can cancel a chain that is still pending.
                    permissionDispose = d
                }

                override fun onNext(data: TAIError) {
                    super.onNext(data)
                    LogUtils.d(TAG, "startRecordAndEvaluation:${Gson().toJson(data)}")
                    // A non-zero start code is turned into RANK_FAIL and handed off the same way
                    // as evaluation results.
                    if (data.code != 0) {
                        val result = createResult(code = RANK_FAIL, msg = "调用录音按钮发生错误", data = JSONObject(EMPTY_BODY))
                        synchronized(this@SoeImpl) {
                            if (stopCallback == null) {
                                errorMsg = result
                            } else {
                                stopCallback!!.invoke(result)
                                stopCallback = null
                            }
                        }
                    }
                }
            })
    }

    override fun stop(callback: (JSONObject) -> Unit) {
        if (!hasCallRecord) {
            // Refused with EARLY_CALL_STOP when no record is active, which includes a second stop
            // after a completed session.
            callback(createResult(code = EARLY_CALL_STOP, msg = "过早的调用stop方法", data = JSONObject(EMPTY_BODY)))
            return
        }

        if (hasCallStop) {
            callback(createResult(code = REPEAT_CALL_STOP, msg = "重复调用stop方法", data = JSONObject(EMPTY_BODY)))
            return
        }
        hasCallStop = true
        // Clearing this allows the next record call and stops end-of-speech callbacks for this
        // session.
        hasCallRecord = false
        // If a result has already arrived, it is delivered now; otherwise the callback waits for
        // the listener or the error paths.
        synchronized(this) {
            if (errorMsg != null) {
                callback(errorMsg!!)
                errorMsg = null
                stopCallback = null
            } else {
                stopCallback = callback
            }
        }
        waitStartTime = System.currentTimeMillis()

        // The SDK's reply here only reports whether stopping succeeded; the score arrives through
        // onEvaluationData.
        oral?.stopRecordAndEvaluation(object : TAIOralEvaluationCallback {
            override fun onResult(p0: TAIError?) {
                val gson = Gson()
                if (p0 == null) throw NullPointerException()
                val retString = gson.toJson(p0)
                if (p0.code != 0) {
                    // 异常错误捕获
                    val extraData = HashMap<String, String?>()
                    extraData["code"] = p0.code.toString()
                    extraData["desc"] = p0.desc.toString()
                    extraData["requestId"] = p0.requestId.toString()
                    BuglyUtils.sendException(SOEStopRecordException(), extraData)
                }
                LogUtils.d(TAG, "stopRecordAndEvaluation:$retString")
            }

        })
    }

    /**
     * Clears only the two flags; a pending stopCallback or parked errorMsg stays in place.
     */
    override fun reset() {
        hasCallRecord = false
        hasCallStop = false
    }

    override fun onData(callback: (ByteArray, Int) -> Unit) {
        // do nothing
    }

    /**
     * Dropping oral means the next record creates a new client and attaches a new listener.
     */
    override fun dispose() {
        permissionDispose?.dispose()
        oral?.stopRecordAndEvaluation { }
        oral = null
        mediaPlayer?.release()
    }

    class PermissionException(message: String) : RuntimeException(message)

    companion object {

        /**
         * These values are sent to callers as the "code" field.
         */
        const val PLAY_RECORD_ERROR = 2016
        const val CALL_RECORD_ERROR = 2015
        const val RANK_FAIL = 2015
        const val PERMISSION_DENIED = 2006
        const val EMPTY_BODY = "{}"
        const val OK = 200
        const val EARLY_CALL_STOP = 2014
        const val REPEAT_CALL_RECORD = 2012
        const val REPEAT_CALL_STOP = 2013
        const val TAG = "SOE"
    }
    //exception
    class SOEStopRecordException : Exception()
    class SOEPlayErrorException : Exception()
    class SOETAIErrorException : Exception()
}

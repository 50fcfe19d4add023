/*
 * Runs one page's read-aloud practice. It plays the page's reference audio with lyric
 * highlighting, then starts and stops recording on alternate calls. The recording is sent to the
 * scoring engine taken from the host RecordActivity, and the returned JSON becomes an overall
 * score and per-word accuracy list. loadScoreWords stores the reference length in recordDuration,
 * which recordWithTimeout uses to size its timeout. parseScoreResult stores the recording path in
 * recordFilePath, which preparePlaybackFile and playRecordFile read. As a lifecycle observer,
 * onPause stops any recording and releases the player.
 */
package com.torletix.weparent.drawablebooks.presenter

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.log.Logger
import app.lyrics.model.LrcLine
import app.player.cache.CacheManager
import com.torletix.weparent.drawablebooks.repository.MainRepository
import com.torletix.weparent.drawablebooks.repository.entity.DetailEachPage
import com.torletix.weparent.drawablebooks.view.RecordActivity
import com.torletix.weparent.drawablebooks.view.RecordFragment
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.File
import java.util.concurrent.TimeUnit

class RecordFragPresenter(
        val view: RecordFragment,
        val pageDetail: DetailEachPage,
        private val rxMediaPlayer: CacheManager
) : LifecycleObserver {

    private var scoreFailed = false
    /**
     * True only between the startRecognition callback and the stop result. onPause and the timeout
     * timer read it to decide whether to ask the view to end the recording.
     */
    var recording = false
    /**
     * Set from the reference audio's size() in loadScoreWords and treated as milliseconds. It
     * stays 0 until then, which selects the 20-second default timeout.
     */
    private var recordDuration = 0
    /**
     * Holds the pending recording timeout so that starting a new recording or getting a stop
     * result can cancel it.
     */
    private var timeoutDisposable: Disposable? = null
    /**
     * Holds either a local file path or an http URL from the server. playRecordFile branches on
     * the prefix.
     */
    private var recordFilePath = ""//录音后保存的文件路径
    /**
     * Starts at -1 so that the first recordWithTimeout call increments it to 0 (even, start
     * recording) and the second to 1 (odd, stop and score).
     */
    private var playCount = -1
    /**
     * Read once at construction, so the fragment must already be attached to a RecordActivity.
     * requireActivity throws otherwise, and the cast fails for any other host.
     */
    private val scoreMachine = (view.requireActivity() as RecordActivity).scoreMachine
    private val repository = MainRepository.create()

    /**
     * Called after each scoring result so the playback control reflects the new recording and
     * end-of-speech detection is switched on again.
     */
    fun beginEvaluation() {
        preparePlaybackFile()
        scoreMachine.enableEndOfSpeech(true)
    }

    /**
     * Prefers the local recording and falls back to the server URL only when record is 1 and no
     * local path exists. For example, with an empty local path, record 0 and a non-empty URL, the
     * first check passes but path resolves to the empty local path and the method returns at the
     * second check.
     */
    fun preparePlaybackFile() {
        if (TextUtils.isEmpty(recordFilePath) && pageDetail.record == 0 && TextUtils.isEmpty(pageDetail.book_record_audio_url)) {
            Logger.debug("尚未录音 recordFilePath 为空,并且服务端没有保存已录的音频")
            return
        }
        val path = if (pageDetail.record == 1 && TextUtils.isEmpty(recordFilePath)) {//路径为空以服务端为准
            if (TextUtils.isEmpty(pageDetail.book_record_audio_url)) "" else pageDetail.book_record_audio_url
        } else recordFilePath
        if (TextUtils.isEmpty(path)) {
            Logger.debug("path is null")
            return
        }
        // Storing the chosen path lets playRecordFile later play the server copy when nothing was
        // recorded on this device.
        recordFilePath = path
        view.setPlaybackEnabled(true)
    }

    //加载之前重置录音
    fun loadScoreWords(): Observable<Unit> = Observable.just(Unit)
            .observeOn(AndroidSchedulers.mainThread())
            .map { resetRecording() }
            .concatMap(Function<Unit, Observable<Pair<CacheManager, List<LrcLine>>>> {
                // zip waits for both the reference audio load and the lyrics. An error from either
                // one fails the whole chain, so highlighting never starts without both.
                Observable.zip(
                        rxMediaPlayer.loadFile(pageDetail.content_audio),
                        view.loadLyrics(),
                        BiFunction<CacheManager, List<LrcLine>, Pair<CacheManager, List<LrcLine>>> { t1, t2 ->
                            Pair(t1, t2)
                        }
                )
            })
            .observeOn(AndroidSchedulers.mainThread())
            .concatMap(Function<Pair<CacheManager, List<LrcLine>>, Observable<CacheManager>> {
                // Kept for recordWithTimeout. A reference of 5000 here gives a 15000 ms recording
                // timeout.
                recordDuration = it.first.size()
                //初始化高亮控制器
                view.initHighLightController(it.second).startHighlight()
                //启动动画
                view.setAudioButtonPlaying(true)
                // Each emission of the returned observable is mapped below to turning the audio
                // button animation off.
                it.first.observeFiles()
            }).map {
                view.setAudioButtonPlaying(false)
            }

    fun playRecordFile(): Observable<Unit> {
        resetRecording()
        //播放本机文件或服务器文件
        val path = if (recordFilePath.startsWith("http")) {
            recordFilePath
        } else {
            Uri.fromFile(File(recordFilePath)).toString()
        }
        return rxMediaPlayer.loadFile(path)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Function<CacheManager, Observable<CacheManager>> {
                    view.switchPlaybackAnimation(true)
                    rxMediaPlayer.observeFiles()
                }).observeOn(AndroidSchedulers.mainThread())
                .map { view.switchPlaybackAnimation(false) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Ends an in-progress recording through the view's own button handler, so the stop path
        // runs just as if the user had tapped it.
        if (recording) {
            //录音结束
            view.clickRecordButton()
        }
        rxMediaPlayer.release()
        view.switchPlaybackAnimation(false)
        view.setAudioButtonPlaying(false)
    }

    /**
     * Shared cleanup before any new playback or recording: it clears highlighting, both animations
     * and the player.
     */
    private fun resetRecording() {
        view.getHighLightController()?.reset()
        view.switchPlaybackAnimation(false)
        view.setAudioButtonPlaying(false)
        rxMediaPlayer.release()
    }

    //每次检测到说话结束时发射 1
    fun observeEndOfSpeech() = Observable.create<Int> { emitter ->
        scoreMachine.endOfSpeech(JSONObject()) {
            // The emitter never completes, so one value arrives per end-of-speech callback for as
            // long as the subscription lives.
            emitter.onNext(1)
        }
    }

    //奇数次开始录音并开启超时,偶数次结束录音并评测
    fun recordWithTimeout(): Observable<RecordResult> {
        // Stops reference or recording playback before toggling, so audio never plays into the
        // microphone.
        resetRecording()
        return Observable.just(playCount)
            .map {
                // The field is updated directly, so the value passed through just() is ignored and
                // parity alone picks the branch.
                playCount++
                playCount % 2
            }.map {
                if (it == 0) {
                    // The start branch resets the score UI and announces a blank result, then
                    // locks the audio, playback and record controls.
                    view.hideScoreUpload()
                    view.postEvent(
                            RecordFragment.RecordStateChangedEvent(
                                    view.getRecordMode(), RecordResult(0, 0, emptyList())
                            )
                    )
                    //录音过程中,播放按钮禁用
                    view.disableAudioButton()
                    view.disablePlaybackClickable()
                    view.disableRecordButton()
                    //超时:默认20秒,短音频4秒,否则为音频时长的三倍
                    val timeout = when {
                        // Examples: a size of 0 gives 20000 ms, 800 gives 4000 ms, and 5000 gives
                        // 15000 ms.
                        recordDuration == 0 -> 20 * 1000
                        recordDuration < 1000 -> 4000
                        else -> recordDuration * 3
                    }
                    // Disposing first ensures that only one timeout is ever pending.
                    timeoutDisposable?.dispose()
                    timeoutDisposable = Observable.timer(timeout.toLong(), TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer {
                                //超时后结束录音
                                Logger.debug("等待录音超时")
                                // Checked again because the user may already have stopped the
                                // recording before the timer fired.
                                if (recording) view.clickRecordButton()
                            })
                }
                it
            }
            .flatMap(Function<Int, Observable<Int>> {
                // Runs on both start and stop, so any playback is halted and listeners are told it
                // finished.
                rxMediaPlayer.release()
                EventBus.getDefault().post(RecordFragment.PlaybackCompleteEvent())
                view.setAudioButtonPlaying(false)
                view.switchPlaybackAnimation(false)
                view.getHighLightController()?.reset()
                if (it == 0) {
                    view.showStopRecord()
                    view.setWaveAnimating(true)
                    // The start sound's result is replaced with 0 so the next step still sees the
                    // start branch.
                    view.playStartSound().map { _ -> it }
                } else {
                    Observable.just(it)
                }
            }).concatMap(Function<Int, Observable<RecordResult>> {
                when (it) {
                    0 -> {
                        // Double quotes are stripped from the reference text and the rest is
                        // escaped because it is spliced into a JSON literal, and unescaped text
                        // would make JSONObject(content) throw.
                        val content = """
                    {
                        "juxb_eval":"soe",
					    "evalMode":1,
                        "force_evl_mode":1,
					    "refText":${JSONObject.quote(pageDetail.content_text.replace("\"", ""))},
                        "textMode":0,
                        "scoreCoeff":1.0
				    }
                """.trimIndent()
                        scoreFailed = false
                        // The record button is re-enabled only once recognition actually begins.
                        // The single emission then completes this observable.
                        Observable.create<JSONObject> { emitter ->
                            scoreMachine.startRecognition(view.requireActivity(), JSONObject(content)) {
                                view.enableRecordButton()
                                emitter.onNext(it)
                                emitter.onComplete()
                            }
                        }.map {
                            // Marked as recording only after the engine confirms the start, so an
                            // early timeout or pause does not trigger a stop.
                            recording = true
                            RecordResult(0, 0, emptyList())
                        }
                    }
                    1 -> {
                        view.showRecordIdle()
                        view.setWaveAnimating(false)
                        Logger.debug("显示loadingview")
                        // A loading view stays up until the engine's stop callback returns the
                        // score.
                        view.showScoreUpload()
                        Observable.create<JSONObject> { emitter ->
                            scoreMachine.stop {
                                emitter.onNext(it)
                                emitter.onComplete()
                            }
                        }.observeOn(AndroidSchedulers.mainThread())
                                .map {
                                    Logger.debug("隐藏loadingview")
                                    view.hideScoreUpload()
                                    recording = false
                                    view.enableAudioButton()
                                    view.enablePlaybackClickable()
                                    // A result arrived, so the pending timeout must not fire
                                    // later.
                                    timeoutDisposable?.dispose()
                                    it
                                }.observeOn(AndroidSchedulers.mainThread())
                                .map {
                                    // Parsing also updates recordFilePath, playback state and the
                                    // server upload.
                                    val recordResult = parseScoreResult(it)
                                    view.postEvent(RecordFragment.RecordStateChangedEvent(view.getRecordMode(), recordResult))
                                    recordResult
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .map {
                                    view.onScoreResult(it.overall)
                                    view.highlightWords(it.words)
                                    view.enableRecordButton()
                                    it
                                }
                    }
                    else -> throw IllegalStateException("永远会执行")
                }
            })
    }

    /**
     * recordWithTimeout emits state 0 when recording begins, and parseScoreResult always emits
     * state 1.
     */
    data class RecordResult(
            val state: Int,// 0-beginRecord 1-endRecord
            val overall: Int,//总分
            var words: List<Word>
    )

    /**
     * A code other than 200 counts as failure. Even then the local recording path is read, so the
     * user can replay a take that could not be scored.
     */
    private fun parseScoreResult(result: JSONObject): RecordResult {
        val code = result.optInt("code")
        var path: String
        var url: String
        var overall = 0
        if (code != 200) {
            Logger.debug("评测失败")
            val scoreData = result.optJSONObject("data")
            path = scoreData.optString("localRecordPath")
            scoreFailed = true
            url = ""
        } else {
            scoreFailed = false
            Logger.debug("评测成功")
            val scoreData = result.optJSONObject("data")
            path = scoreData.optString("localRecordPath")
            url = scoreData.optString("audioUrl")
            Logger.debug("url : $url")
            val scoreResult = scoreData.optJSONObject("result")
            overall = scoreResult.optInt("overall")
            Logger.debug("overall:$overall")
        }
        recordFilePath = path
        /**
         * Because recordFilePath was set just above, preparePlaybackFile now enables playback for
         * this take.
         */
        beginEvaluation()
        Logger.debug("path : $path")
        view.setPlaybackEnabled(true)
        url = if (TextUtils.isEmpty(url)) {
            ""
        } else {
            if (url.startsWith("http")) url else "http://${url}.mp3"
        }
        if (url.isNotEmpty()) {
            (view.requireActivity() as RecordActivity).pages[view.getRecordMode()].book_record_audio_url = url
            // The upload subscription is not kept. Only onError acts on its outcome.
            repository.record(pageDetail.book_id, 2, overall.toLong(), url, pageDetail.id, 1)
                    .subscribe(object : Observer<String> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(t: String) {}
                        override fun onError(e: Throwable) {
                            //上传失败,清除服务器录音地址
                            val activity = view.activity
                            // The fragment may have been detached by the time the upload fails, so
                            // the activity can be null here.
                            if (activity != null) {
                                (activity as RecordActivity).pages[view.getRecordMode()].book_record_audio_url = ""
                            }
                            Logger.error(e)
                        }

                        override fun onComplete() {}
                    })
        }
        /**
         * A failed evaluation returns state 1 with an empty word list, which leaves nothing to
         * highlight.
         */
        return if (scoreFailed) {
            RecordResult(1, overall, emptyList())
        } else {
            val wordsArray = result.optJSONObject("data")
                    .optJSONObject("result").optJSONArray("words")
            val words = mutableListOf<Word>()
            // Each entry supplies the word text and its pronAccuracy. repeatCount starts at 0 for
            // every word.
            for (i in 0 until wordsArray.length()) {
                val wordJson = wordsArray.getJSONObject(i)
                val word = wordJson.getString("word")
                val pronAccuracy = wordJson.getDouble("pronAccuracy")
                val wordBean = Word(word, pronAccuracy, 0)
                words.add(wordBean)
            }
            Logger.debug("words : $words")
            RecordResult(1, overall, words)
        }
    }

    /**
     * One scored word from the evaluation result. highlightWords receives these in the order the
     * engine returned them.
     */
    data class Word(val word: String, val pronAccuracy: Double, var repeatCount: Int)
}

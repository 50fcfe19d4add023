/*
 * Shows one picture-book page for read-aloud practice: cover image, page text, a button that plays
 * the page audio, a record button and a playback button, with score and wave animations. The
 * fragment is the view side of RecordFragPresenter: onCreate builds the presenter, button clicks
 * become Rx streams that call presenter methods, and the presenter and host call back into the
 * show, enable and highlight methods. Begin and complete events go out on the default EventBus.
 * The host must be a RecordActivity, whose cacheManager, bookDetail, autoPlay and recording are
 * read directly, and the view helpers dereference fields set only in onCreateView.
 */
package com.torletix.weparent.drawablebooks.view

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.analytics.SensorsTracker
import app.lyrics.model.LrcLine
import app.books.age.AgeGroupResolver
import app.books.adapter.PositionCacheViewModel
import app.player.cache.CacheManager
import com.blankj.utilcode.util.ThreadUtils
import com.torletix.weparent.drawablebooks.R
import com.torletix.weparent.drawablebooks.presenter.RecordFragPresenter
import com.torletix.weparent.drawablebooks.repository.entity.DetailEachPage
import com.torletix.weparent.drawablebooks.widget.BreathView
import com.torletix.weparent.drawablebooks.widget.HighLightController
import com.torletix.weparent.drawablebooks.widget.LrcHelper
import com.torletix.weparent.drawablebooks.widget.PlayButtonView
import com.torletix.weparent.drawablebooks.widget.PlayRecordButtonView
import com.torletix.weparent.drawablebooks.widget.ScoreImageView
import com.torletix.weparent.drawablebooks.widget.WaveLineView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding3.view.clicks
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import java.util.HashSet
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class RecordFragment : Fragment() {

    companion object {
        /**
         * 新建一个封装传参的 fragment 实例
         * @param position fragment 的页码数
         * @param pageDetail 当前页码的书籍简介， JSON 字符串
         * @param isRecord 是否是录音的时候用这个fragment
         */
        fun newInstance(
                position: Int,
                pageDetail: String,
                isRecord: Int,
                cover: String
        ): RecordFragment {
            // The four values travel in the arguments Bundle so they are restored with the
            // fragment; the static getters below read them back under the same keys.
            return RecordFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    putString("PAGE_DETAIL", pageDetail)
                    putInt("isRECORD", isRecord)
                    putString("cover", cover)
                }
            }
        }

        /**
         * Bundle.getInt returns 0 when the key is absent.
         */
        fun getRecordModeArg(arguments: Bundle): Int {
            return arguments.getInt("isRECORD")
        }

        /**
         * Parses the JSON string stored by newInstance back into a DetailEachPage through Gson.
         */
        fun getPageDetail(arguments: Bundle): DetailEachPage {
            return Gson().fromJson<DetailEachPage>(arguments.getString("PAGE_DETAIL"), object : TypeToken<DetailEachPage>() {}.type
            )
        }

        fun getPosition(args: Bundle): Int {
            return args.getInt("position")
        }

        fun getCover(arguments: Bundle): String {
            // Falls back to an empty string when no cover was stored.
            return arguments.getString("cover", "")
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //                      fragment 之间的EventBus                            //
    ///////////////////////////////////////////////////////////////////////////

    class PlaybackCompleteEvent

    /**
     * Posted when the audio button is clicked, before the page audio is requested from the
     * presenter.
     */
    class PlaybackBeginEvent

    /**
     * Not posted by the methods shown here.
     */
    class PlayAudioBeginEvent

    class PlayAudioCompleteEvent

    /**
     * Pairs a page position with a presenter RecordResult so a receiver can tell which page the
     * result belongs to.
     */
    data class RecordStateChangedEvent(val position: Int, val result: RecordFragPresenter.RecordResult)

    /**
     * 在 onCreateView 中 inflate
     */
    private var rootView: View? = null

    /**
     * 监听录音动作，和评测动作的类
     */
    private lateinit var recordPresenter: RecordFragPresenter

    /**
     * 根据开始录音修改ui，提醒中止录音。
     * 根据停止录音修改ui，提醒开始录音
     */
    private var recordButton: AppCompatButton? = null
    /**
     * Shown while recording and hidden when idle, opposite to startRecordImage; see showStopRecord
     * and showRecordIdle.
     */
    private var stopRecordImage: ImageView? = null

    /**
     * 根据点击事件切换图标
     */
    private lateinit var playbackButton: ImageButton
    private lateinit var playbackAniView: PlayRecordButtonView

    /**
     * 根据点击事件切换图标
     */
    private lateinit var audioButton: PlayButtonView

    /** 页码数 */
    private var recordMode: Int = 0

    /** 页码对应的书籍信息 */
    private lateinit var pageDetail: DetailEachPage
    /**
     * Loaded by Glide in every onCreateView and cleared in onDestroyView.
     */
    private var coverImage: ImageView? = null

    /** 评分时候的动画图 */
    private var scoreView: ScoreImageView? = null

    /**
     * When false, onResume clicks the audio button once and then sets it; handleInitPlaybackEvent
     * can set it ahead of time to skip or re-enable that automatic play.
     */
    private var initPlaybackDone: Boolean = false
    /**
     * Cached parse result returned by loadLyrics; when null, loadLyrics parses the page lyric
     * again.
     */
    private var lyrics: List<LrcLine>? = null

    /**
     * Shared CacheManager taken from the host activity in onCreate, so every page fragment uses
     * the same instance.
     */
    private var rxMediaPlayer: CacheManager? = null
    private var listenText: TextView? = null
    private var scrollView: ScrollView? = null
    /**
     * Created once by initHighLightController; onPause resets it.
     */
    private var highLightController: HighLightController? = null
    private var breathView: BreathView? = null
    private var startRecordImage: ImageView? = null
    private var scoreUploadView: FrameLayout? = null
    /**
     * A fresh WaveLineView is built in each onStart and released and removed shortly after onStop.
     */
    private var waveLineView: WaveLineView? = null
    /**
     * Holds the score-hide timer from onScoreResult so a newer score can cancel the older timer.
     */
    private var playDisposable: Disposable? = null

    private lateinit var waveViewContainer: FrameLayout
    /**
     * White layer above the wave view, made visible in onStop to cover the wave while it is torn
     * down.
     */
    private var coverLayout: FrameLayout? = null

    /**
     * Position -1 applies the state to every page fragment; otherwise only the fragment whose
     * recordMode (its page position, read from the "position" argument) matches takes it.
     */
    @Subscribe
    fun handleInitPlaybackEvent(event: RecordActivity.InitPlayStateEvent) {
        if (event.position == -1) {
            initPlaybackDone = event.state
        }
        if (event.position == recordMode) {
            initPlaybackDone = event.state
        }
    }

    /**
     * Called once from onCreateView on first inflation; each click stream lives until ON_DESTROY,
     * so repeated view creation does not add duplicate subscriptions.
     */
    fun bindClickEvents() {
        playbackButton.clicks().throttleFirst(100L, TimeUnit.MILLISECONDS).bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .flatMap(Function<Unit, Observable<Unit>> {
                    if (activity != null) {
                        SensorsTracker.trackClick(
                                playbackButton, "", ""
                        )
                        (activity as RecordActivity).setPlaybackMode(true)
                    }
                    postEvent(PlaybackBeginEvent())
                    recordPresenter.playRecordFile()
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Unit> {
                    override fun onNext(t: Unit) {
                        postEvent(PlaybackCompleteEvent())
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })

        // throttleFirst drops further clicks for one second, and concatMap queues accepted clicks
        // so each recordWithTimeout stream finishes before the next one starts.
        recordButton!!.clicks().bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .concatMap(Function<Unit, Observable<RecordFragPresenter.RecordResult>> {
                    recordPresenter.recordWithTimeout()
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RecordFragPresenter.RecordResult> {
                    override fun onNext(data: RecordFragPresenter.RecordResult) {
                        SensorsTracker.trackClick(
                                recordButton!!, "", ""
                        )
                        SensorsTracker.trackClick(
                                recordButton!!, "", ""
                        )
                        // Only states 1 and 0 are handled; state 1 also reports the book's Chinese
                        // and English titles, which requires bookDetail on the host to be
                        // non-null.
                        when (data.state) {
                            1 -> {
                                LogUtils.d("" + data)
                                val properties = JSONObject()
                                properties.put(
                                        "title_cn",
                                        (activity as RecordActivity).bookDetail!!.title_cn
                                )
                                properties.put(
                                        "title_en",
                                        (activity as RecordActivity).bookDetail!!.title_en
                                )
                                SensorsTracker.trackEvent("recordPicturebook_rec_click", properties)
                            }
                            0 -> {
                                LogUtils.d("" + data)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        LogUtils.e(e)
                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                }
                )


        // A click stops the activity's auto-play timer, switches it out of playback mode and asks
        // the presenter to load and play the page audio.
        audioButton.clicks().bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .throttleFirst(100L, TimeUnit.MILLISECONDS)
                .flatMap(Function<Unit, Observable<Unit>> {
                    SensorsTracker.trackClick(
                            audioButton, "", ""
                    )
                    (activity as RecordActivity).setPlaybackMode(false)
                    (activity as RecordActivity).autoPlayDisposable?.dispose()
                    postEvent(PlayAudioBeginEvent())
                    recordPresenter.loadScoreWords()
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Unit> {
                    override fun onNext(speeches: Unit) {
                        if (activity == null) {
                            return
                        }
                        LogUtils.d("广播音频播放完成")
                        postEvent(PlayAudioCompleteEvent())
                        // In auto-play mode the end of the page audio starts recording by clicking
                        // the record button, unless the activity is already recording.
                        if ((activity as RecordActivity).autoPlay)
                            if (!(activity as RecordActivity).recording) {
                                recordButton!!.performClick()
                            }
                    }

                    override fun onComplete() {
                        LogUtils.d("")
                    }

                    override fun onError(e: Throwable) {
                        LogUtils.e(e)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
    }

    /**
     * 已有歌词时直接返回，否则解析当前页的歌词
     */
    fun loadLyrics(): Observable<List<LrcLine>> {
        // Copied into a local val so the null check can smart-cast the mutable field.
        val lyrics = this.lyrics
        return if (lyrics != null) {
            Observable.just(lyrics)
        } else {
            // A null content_lyric becomes an empty string before parsing.
            LrcHelper.asyncParseFromHttp(
                    requireContext(),
                    pageDetail.content_lyric.orEmpty()
            )
        }
    }

    /**
     * Posting defers the click to the button's message queue, so it runs on the UI thread after
     * the current work there.
     */
    fun clickRecordButton() {
        recordButton?.post {
            recordButton?.performClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the presenter is built, since the presenter is given pageDetail.
        recordMode = getPosition(requireArguments())
        pageDetail = getPageDetail(requireArguments())

        getRecordModeArg(requireArguments())
        getCover(requireArguments())

        rxMediaPlayer =
                (requireActivity() as RecordActivity)
                        .cacheManager
        // Registered as a lifecycle observer so the presenter receives this fragment's lifecycle
        // events.
        recordPresenter = RecordFragPresenter(
                view = this,
                pageDetail = pageDetail,
                rxMediaPlayer = rxMediaPlayer!!
        ).apply { lifecycle.addObserver(this) }

        ViewModelProvider(requireActivity()).get(PositionCacheViewModel::class.java)

        // Paired with unregister in onDestroy; handleInitPlaybackEvent is the subscriber method.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept across onDestroyView, so a returning fragment reuses the same
        // views and click bindings instead of building new ones.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.drawablebooks_fragment_record, container, false)
            rootView!!.apply {
                coverImage =
                        findViewById<ImageView>(R.id.drawablebooks_fragment_record_img)
                scoreView = findViewById(R.id.sore_view)
                // Starts hidden; onScoreResult shows it and hides it again after the score
                // animation.
                scoreView!!.visibility = View.INVISIBLE

                val scoreImg = findViewById<ImageView>(R.id.score_img)
                breathView = findViewById(R.id.breath_view)
                breathView!!.stopBreathing()
                startRecordImage = findViewById(R.id.start_record)
                stopRecordImage = findViewById(R.id.stop_record)


                listenText =
                        findViewById(R.id.drawablebooks_fragment_listen_text)
                listenText!!.text = pageDetail.content_text

                listenText!!.movementMethod = ScrollingMovementMethod.getInstance()
                // Hidden until the post below has measured the text, so a single line is not first
                // drawn in the top-left corner.
                listenText!!.visibility = View.INVISIBLE
                // lineCount is only known after layout, hence the post; scrollView is assigned a
                // few lines below, before this runnable executes.
                listenText!!.post {
                    if (listenText!!.lineCount == 1) {
                        //当一行文字没有占满的时候，自动居中，而不是左上角
                        val layoutParams =
                                (listenText!!.layoutParams as FrameLayout.LayoutParams)
                        layoutParams.gravity = Gravity.CENTER
                        listenText!!.gravity = Gravity.CENTER
                        scrollView!!.requestLayout()
                    }
                    listenText!!.visibility = View.VISIBLE
                }
                scrollView = findViewById(R.id.textView9)
                playbackButton =
                        findViewById(R.id.drawablebooks_fragment_record_playback_img)
                playbackAniView =
                        findViewById(R.id.drawablebooks_fragment_record_playback_ani_img)
                audioButton =
                        findViewById(R.id.drawablebooks_fragment_record_play)
                // Starts disabled; setPlaybackEnabled turns it on.
                playbackButton.isEnabled = false
                waveViewContainer =
                        findViewById(R.id.drawablebooks_fragment_wave_line_view_container)

                recordButton =
                        findViewById<AppCompatButton>(R.id.drawablebooks_fragment_record_record)

                scoreUploadView = findViewById(R.id.score_upload)
                // Started before the click bindings exist, while every view field above is already
                // set.
                recordPresenter.beginEvaluation()
                bindClickEvents()
            }
        }
        // Runs on each onCreateView, since onDestroyView clears the image even though the view
        // itself is reused.
        Glide.with(this)
                .load(pageDetail.content_image)
                .placeholder(R.drawable.drawablebooks_book_cover_placeholder)
                .into(coverImage!!)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (coverImage != null) {
            Glide.with(this)
                .clear(coverImage!!)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides any score still on screen and resets highlighting when the page leaves the
        // foreground.
        scoreView!!.visibility = View.INVISIBLE
        highLightController?.reset()
    }

    override fun onResume() {
        super.onResume()
        // Bound until ON_PAUSE, so it is resubscribed on every resume; each end-of-speech signal
        // during recording clicks the record button, which goes through the record click chain.
        recordPresenter.observeEndOfSpeech().bindUntilEvent(this, Lifecycle.Event.ON_PAUSE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Int> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {


                    }

                    override fun onNext(data: Int) {
                        if (recordPresenter.recording) {
                            recordButton!!.performClick()
                        }
                    }

                    override fun onError(e: Throwable) {

                    }
                })


        // Plays the page audio automatically on the first resume only, unless an
        // InitPlayStateEvent already set the flag.
        if (!initPlaybackDone) {
            audioButton.performClick()
            initPlaybackDone = true
        }
    }

    override fun onStart() {
        super.onStart()
        waveViewContainer.visibility = View.VISIBLE
        // A new wave view is built on each start; onStop removes it, so the container never holds
        // more than one pair.
        waveLineView = WaveLineView(context).apply {
            setZOrderOnTop(false)
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            setLineColor(Color.parseColor("#02B1FF"))
        }

        coverLayout = FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.WHITE)
            visibility = View.INVISIBLE
        }
        waveViewContainer.addView(waveLineView)
        // Added after the wave view, so the white layer is drawn above it.
        waveViewContainer.addView(coverLayout)
    }

    override fun onStop() {
        super.onStop()
        // Covers the wave with white at once; the actual release and removal wait 10 ms in the
        // posted runnable.
        coverLayout?.visibility = View.VISIBLE

        waveViewContainer.postDelayed({
            waveLineView?.release2()
            // Each view is only removed if it is still a child, so a repeated stop does not try to
            // remove it twice.
            if (waveViewContainer.indexOfChild(waveLineView) != -1) {
                waveViewContainer.removeView(waveLineView)
            }

            if (coverLayout != null && waveViewContainer.indexOfChild(coverLayout) != -1) {
                waveViewContainer.removeView(coverLayout)
            }
        }, 10)
    }

    /**
     * 播放开始录音的提示音
     */
    fun playStartSound(): Observable<Unit> {
        // Chains CacheManager.deleteFile for the start-record asset with observeFiles and maps
        // each emission to Unit, so callers only get a completion signal.
        return rxMediaPlayer!!
                .deleteFile("drawablebooks_sounds/start_record.mp3")
                .flatMap(Function<CacheManager, Observable<CacheManager>> {
                    rxMediaPlayer!!.observeFiles()
                })
                .map(Function<CacheManager, Unit> { })
    }

    /**
     * Record-button visuals: the start icon plus stopped breathing while idle; showStopRecord
     * swaps to the stop icon with breathing on.
     */
    fun showRecordIdle() {
        startRecordImage?.visibility = View.VISIBLE
        stopRecordImage?.visibility = View.INVISIBLE
        breathView?.stopBreathing()
    }

    fun showStopRecord() {
        startRecordImage?.visibility = View.INVISIBLE
        stopRecordImage?.visibility = View.VISIBLE
        breathView?.startBreathing()
    }

    fun hideScoreUpload() {
        scoreUploadView?.visibility = View.GONE
    }

    fun showScoreUpload() {
        scoreUploadView?.visibility = View.VISIBLE
    }

    /**
     * Only acts once a view exists; toggles the whole page view so pages not shown by the pager
     * are drawn invisible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (view != null) {
            if (isVisibleToUser) {
                requireView().visibility = View.VISIBLE
            } else {
                requireView().visibility = View.INVISIBLE
            }
        }
    }

    /**
     * This and the following helpers need onCreateView to have run; the record and audio buttons
     * are dereferenced directly.
     */
    fun disableRecordButton() {
        recordButton!!.isEnabled = false
    }

    fun enableRecordButton() {
        recordButton!!.isEnabled = true
    }

    fun enableAudioButton() {
        audioButton.isEnabled = true
    }

    fun disableAudioButton() {
        audioButton.isEnabled = false
    }

    fun disablePlaybackClickable() {
        playbackButton.isClickable = false
    }

    fun enablePlaybackClickable() {
        playbackButton.isClickable = true
    }

    /**
     * Does nothing before onStart or between onStop's cleanup and the next onStart, when
     * waveLineView may be null.
     */
    fun setWaveAnimating(record: Boolean) {
        if (record) {
            waveLineView?.resume()
        } else {
            waveLineView?.pause()
        }
    }

    /**
     * Returns the existing controller if one exists; a later call with different words keeps the
     * first list.
     */
    fun initHighLightController(words: List<LrcLine>) =
            highLightController ?: HighLightController(
                    scrollView!!,
                    listenText!!,
                    words
            ).also { highLightController = it }

    /**
     * The current text is passed as a plain String, dropping earlier spans, so each call recolours
     * from scratch; an empty word list returns null and leaves the text unchanged.
     */
    fun highlightWords(words: List<RecordFragPresenter.Word>) {
        buildHighlightSpan(
                goodColor = Color.parseColor("#02B1FF"),
                badColor = Color.parseColor("#FF5252"),
                orginText = listenText!!.text.toString(),
                words = words
        )?.let { listenText!!.text = it }
    }

    /**
     * 切换回放按钮和回放动画
     */
    fun switchPlaybackAnimation(run: Boolean) {
        // true hides the static button and runs the animation; false restores the button and shows
        // the animation's static frame.
        if (run) {
            playbackButton.visibility = View.INVISIBLE
            playbackAniView.visibility = View.VISIBLE
            playbackAniView.startAnimation()
        } else {
            playbackButton.visibility = View.VISIBLE
            playbackAniView.visibility = View.INVISIBLE
            playbackAniView.showLine2()
        }
    }

    /**
     * 设置回放按钮是否可用，不在主线程时 post 到按钮上执行
     */
    fun setPlaybackEnabled(b: Boolean) {
        // Views must be changed on the main thread, so calls from other threads are posted to the
        // button.
        if (ThreadUtils.isMainThread()) {
            playbackButton.isEnabled = b
        } else {
            playbackButton.post {
                playbackButton.isEnabled = b
            }
        }
    }

    /**
     * 播放界面设置播放状态
     */
    fun setAudioButtonPlaying(start: Boolean) {
        // true runs the speaker animation; false shows the speaker's static image.
        if (start) {
            audioButton.startAnimation()
        } else {
            audioButton.showSpeaker2()
        }
    }

    /**
     * 给读过的单词着色：得分低于 60 用 badColor，否则用 goodColor；
     * 同一个单词多次出现时按出现的次序对应
     */
    fun buildHighlightSpan(
            @ColorInt goodColor: Int,
            @ColorInt badColor: Int,
            orginText: String,
            words: List<RecordFragPresenter.Word>
    ): SpannableString? {
        // Empty input yields null, which highlightWords treats as nothing to apply.
        if (words.isEmpty()) {
            return null
        }
        // First pass numbers repeats: for words "the", "cat", "The", the distinct keys are "the"
        // and "cat", and repeatCount becomes 1, 1 and 2, mutating the passed Word objects.
        val set = HashSet<String>()
        for (word in words) {
            set.add(word.word.trim().toLowerCase())
        }
        for (text in set) {
            var count = 0
            for (word in words) {
                if (text == word.word.trim().toLowerCase()) {
                    count++
                    word.repeatCount = count
                }
            }
        }
        // Matching runs on a lowercased copy while spans go on the original text, using the match
        // offsets from the copy.
        val span = SpannableString(orginText)
        val lowerText = SpannableString(orginText.toLowerCase())
        for (word in words) {
            val regex = if (word.word.contains("*")) {
                ""
            } else {
                "\\b" + Pattern.quote(word.word.trim().toLowerCase()) + "\\b"
            }
            val matcher = Pattern.compile(regex).matcher(lowerText)
            var count = 0
            // Only the occurrence whose index equals repeatCount is coloured: in "The cat saw the
            // dog" the second "The" word colours offsets 12 to 15, the first colours 0 to 3.
            while (matcher.find()) {
                count++
                if (count == word.repeatCount) {
                    val start = matcher.start()
                    val end = matcher.end()
                    // A score below 60 after toInt gets badColor; otherwise goodColor, with
                    // continue skipping the good span.
                    if (word.pronAccuracy.toInt() < 60) {
                        span.setSpan(ForegroundColorSpan(badColor), start, end, 33)
                        continue
                    }
                    span.setSpan(ForegroundColorSpan(goodColor), start, end, 33)
                }
            }
        }
        return span
    }

    /**
     * 根据评分，播放鼓励语 鼓掌
     */
    fun onScoreResult(overall: Int) {
        // Scores arriving while the page is not resumed are ignored, so a background page shows no
        // score and plays no sound.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            scoreView!!.visibility = View.VISIBLE
            // Cancels a pending hide from an earlier score so it cannot hide this one early.
            playDisposable?.dispose()
            // The score view is hidden one second after showScore emits.
            playDisposable = scoreView!!.showScore(overall)
                    .delay(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            Consumer<Unit> { scoreView!!.visibility = View.INVISIBLE }
                    )

            // Each group 0 to 3 chains deleteFile for its own sound asset with observeFiles; any
            // other value plays nothing, and these subscriptions are not kept.
            when (AgeGroupResolver.groupFor(overall)) {
                0 -> {
                    rxMediaPlayer!!.deleteFile("drawablebooks_sounds/try_again.wav")
                            .flatMap(Function<CacheManager, Observable<CacheManager>> { it.observeFiles() })
                            .subscribe({}, { LogUtils.e(it) })

                }
                1 -> {
                    rxMediaPlayer!!.deleteFile("drawablebooks_sounds/good_job.wav")
                            .flatMap(Function<CacheManager, Observable<CacheManager>> { it.observeFiles() })
                            .subscribe({}, { LogUtils.e(it) })
                }
                2 -> {
                    rxMediaPlayer!!.deleteFile("drawablebooks_sounds/great.wav")
                            .flatMap(Function<CacheManager, Observable<CacheManager>> { it.observeFiles() })
                            .subscribe({}, { LogUtils.e(it) })
                }
                3 -> {
                    rxMediaPlayer!!.deleteFile("drawablebooks_sounds/amazing.wav")
                            .flatMap(Function<CacheManager, Observable<CacheManager>> { it.observeFiles() })
                            .subscribe({}, { LogUtils.e(it) })
                }
            }
        }
    }

    /**
     * Null until initHighLightController has run.
     */
    fun getHighLightController() = highLightController

    fun getRecordMode(): Int {
        return recordMode
    }

    /**
     * Goes through the default EventBus, so every registered subscriber receives it, including
     * other page fragments.
     */
    fun postEvent(event: Any) {
        EventBus.getDefault().post(event)
    }
}

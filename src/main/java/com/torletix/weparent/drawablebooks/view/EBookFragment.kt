/*
 * Shows one spread of a picture book as two pages, each with an image, optional text, a page
 * number and a play button, plus audio playback with synced text highlighting. The host activity
 * supplies the shared player and an event bus, and the fragment reads its spread data from
 * arguments that newInstance builds. Each resume subscribes the two play buttons' tap streams,
 * which load audio and lyrics together, then start highlighting and wait on the player. Pausing
 * ends those streams and releases the player. When listening mode is on, a finished left page taps
 * the right button, so a spread plays through.
 */
package com.torletix.weparent.drawablebooks.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding3.view.clicks
import com.torletix.libwidget.WidgetLandscapePreviewActivity
import com.torletix.weparent.drawablebooks.R
import com.torletix.weparent.drawablebooks.widget.HighLightController
import com.torletix.weparent.drawablebooks.widget.LrcHelper
import com.torletix.weparent.drawablebooks.widget.PreClassPlayButtonView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import app.analytics.SensorsTracker
import app.books.model.EBookListenRepository
import app.log.Logger
import app.lyrics.model.LrcLine
import app.player.cache.CacheManager
import com.alibaba.android.arouter.utils.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import kotlin.Pair

/**
 * Host activity must be EBookPageActivity: onCreate, onResume and the playback handlers cast
 * requireActivity() or activity to it.
 */
@SensorsDataFragmentTitle(title = "绘本详情")
class EBookFragment : Fragment() {
    /**
     * Kept after onCreateView so onDestroyView can detach this same view from whatever parent
     * still holds it.
     */
    private var rootView: View? = null
    private var pageTitle: TextView? = null
    private var img2View: View? = null
    private var textLeft: TextView? = null
    private var textContainerLeft: ScrollView? = null
    private var textRight: TextView? = null
    private var textContainerRight: ScrollView? = null
    private var leftImage: ImageView? = null

    /**
     * Assigned in onCreateView; onPause and onResume touch these without checks, which works
     * because the view exists by then.
     */
    private lateinit var playButtonLeft: PreClassPlayButtonView
    private lateinit var playButtonRight: PreClassPlayButtonView

    private var pageNumLeft: TextView? = null
    private var pageNumRight: TextView? = null

    private var pageLeftButton: View? = null
    private var pageRightButton: View? = null
    /**
     * One controller is shared by both pages, so starting playback on either side resets the
     * highlight left by the other.
     */
    private var highLightController: HighLightController? = null

    private var readingFinishView: View? = null

    /**
     * Parsed from the PAGE_DETAIL argument in onCreateView, so no code that runs before that may
     * read it.
     */
    private lateinit var pageData: EBookPageActivity.PageData
    /**
     * Zero-based spread index from the arguments; it drives the two printed page numbers.
     */
    private var position: Int = 0

    /**
     * When non-null, loadLyrics emits this list instead of parsing lyrics again.
     */
    private var lyrics: List<LrcLine>? = null

    /**
     * Both play subscriptions write their Disposable here, so it holds whichever subscribed last.
     */
    private var disposable: Disposable? = null
    /**
     * Taken from the host activity in onCreate; onPause releases it and both play streams load
     * into and observe it.
     */
    private var player: CacheManager? = null
    /**
     * Its listen status decides whether onResume auto-plays and whether a finished left page taps
     * the right button.
     */
    val playState = EBookListenRepository()

    companion object {
        // Stores the spread as a JSON string plus its index, which the two Bundle extensions below
        // read back.
        fun newInstance(pageDetail: String, position: Int): EBookFragment {
            val args = Bundle()
            args.putString("PAGE_DETAIL", pageDetail)
            args.putInt("POSITION", position)
            return EBookFragment().apply { arguments = args }
        }

        // Gson rebuilds a PageData from the stored JSON; the anonymous TypeToken carries the full
        // type to Gson.
        fun Bundle.getPageData(): EBookPageActivity.PageData {
            val pageDetail = this.getString("PAGE_DETAIL")
            return Gson().fromJson(pageDetail, object : TypeToken<EBookPageActivity.PageData>() {}.type)
        }

        // Bundle.getInt returns 0 when the key is absent, so a missing index shows as pages 1 and
        // 2.
        fun Bundle.getPosition(): Int {
            return getInt("POSITION")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment sits in any other activity; the player is shared across
        // all spreads of that activity.
        val activity = requireActivity() as EBookPageActivity
        player = activity.getMediaPlayer()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.drawablebooks_ebooks_fragment_listen, container, false)

        val imgView = rootView!!.findViewById<ImageView>(R.id.drawablebooks_fragment_listen_img0)
        val img1View = rootView!!.findViewById<ImageView>(R.id.drawablebooks_fragment_listen_img1)
        img2View = rootView!!.findViewById(R.id.drawablebooks_fragment_listen_img2)
        textLeft = rootView!!.findViewById(R.id.drawablebooks_fragment_listen_text)
        textContainerLeft = rootView!!.findViewById(R.id.drawablebooks_fragment_listen_text_container)
        textRight = rootView!!.findViewById(R.id.drawablebooks_fragment_listen_text_right)
        textContainerRight = rootView!!.findViewById(R.id.drawablebooks_fragment_listen_text_container_right)
        playButtonLeft = rootView!!.findViewById(R.id.drawablebooks_fragment_listen_playbt)
        playButtonRight = rootView!!.findViewById(R.id.drawablebooks_fragment_listen_playbt_right)
        pageNumLeft = rootView!!.findViewById(R.id.drawablebooks_page_num_left)
        pageNumRight = rootView!!.findViewById(R.id.drawablebooks_page_num_right)
        readingFinishView = rootView!!.findViewById(R.id.drawablebooks_reading_finish)

        pageTitle = rootView!!.findViewById(R.id.drawablebooks_page_title)
        pageLeftButton = rootView!!.findViewById(R.id.iv_drawablebooks_page_left)
        pageRightButton = rootView!!.findViewById(R.id.iv_drawablebooks_page_right)
        // The !! make a fragment created without newInstance arguments fail here, at view
        // creation.
        pageData = arguments?.getPageData()!!
        position = arguments?.getPosition()!!

        if (pageData.audioUrl_left.isNullOrEmpty()) {
            playButtonLeft.visibility = View.GONE
        }

        Glide.with(this@EBookFragment)
                .load(pageData.imageUrl_left)
                .placeholder(R.drawable.drawablebooks_book_cover_placeholder)
                .into(imgView)

        // A spread with no right image shows the reading-finish view in the right slot and hides
        // the right number and play button.
        if (TextUtils.isEmpty(pageData.imageUrl_right)) {
            img2View!!.visibility = View.VISIBLE
            pageNumRight!!.visibility = View.INVISIBLE
            playButtonRight.visibility = View.INVISIBLE
            readingFinishView!!.visibility = View.VISIBLE
        } else {
            img2View!!.visibility = View.GONE
            pageNumRight!!.visibility = View.VISIBLE
            playButtonRight.visibility = View.VISIBLE
            readingFinishView!!.visibility = View.GONE
            Glide.with(this@EBookFragment)
                    .load(pageData.imageUrl_right)
                    .placeholder(R.drawable.drawablebooks_book_cover_placeholder)
                    .into(img1View)
        }

        pageTitle?.text = pageData.name_title
        leftImage = imgView
        // Each spread has two pages: index 0 gives pages 1 and 2, index 3 gives 7 and 8.
        pageNumLeft!!.text = ((position + 1) * 2 - 1).toString()
        pageNumRight!!.text = ((position + 1) * 2).toString()

        textLeft!!.text = pageData.name_left
        // The text panel starts hidden; the toggle button appears only when there is text to
        // reveal.
        if (pageData.name_left.isNullOrEmpty()) {
            this@EBookFragment.textContainerLeft!!.visibility = View.INVISIBLE
            pageLeftButton!!.visibility = View.INVISIBLE
        } else {
            this@EBookFragment.textContainerLeft!!.visibility = View.INVISIBLE
            pageLeftButton!!.visibility = View.VISIBLE
        }
        if (pageData.audioUrl_left.isNullOrEmpty()) {
            this@EBookFragment.playButtonLeft.visibility = View.INVISIBLE
        } else {
            this@EBookFragment.playButtonLeft.visibility = View.VISIBLE
        }

        textRight!!.text = pageData.name_right
        if (pageData.name_right.isNullOrEmpty()) {
            this@EBookFragment.textContainerRight!!.visibility = View.INVISIBLE
            pageRightButton!!.visibility = View.INVISIBLE
        } else {
            this@EBookFragment.textContainerRight!!.visibility = View.INVISIBLE
            pageRightButton!!.visibility = View.VISIBLE
        }
        if (pageData.audioUrl_right.isNullOrEmpty()) {
            this@EBookFragment.playButtonRight.visibility = View.INVISIBLE
        } else {
            this@EBookFragment.playButtonRight.visibility = View.VISIBLE
        }

        // Tapping the reading-finish view hands off to the host activity's reportBehavior.
        readingFinishView?.setOnClickListener {
            (activity as EBookPageActivity).reportBehavior()
        }

        // Each toggle flips only its own page's text panel between shown and GONE.
        pageLeftButton?.setOnClickListener {
            if (this@EBookFragment.textContainerLeft?.visibility == View.VISIBLE) {
                this@EBookFragment.textContainerLeft?.visibility = View.GONE
            } else {
                this@EBookFragment.textContainerLeft?.visibility = View.VISIBLE
            }
        }

        pageRightButton?.setOnClickListener {
            if (this@EBookFragment.textContainerRight?.visibility == View.VISIBLE) {
                this@EBookFragment.textContainerRight?.visibility = View.GONE
            } else {
                this@EBookFragment.textContainerRight?.visibility = View.VISIBLE
            }
        }

        // Opens a full preview of the tapped image, and only when that image has a URL.
        imgView.setOnClickListener {
            if (!TextUtils.isEmpty(pageData.imageUrl_left)) {
                val intent = Intent(requireActivity(), WidgetLandscapePreviewActivity::class.java)
                intent.putExtra("path", pageData.imageUrl_left ?: "")
                startActivity(intent)
            }
        }

        img1View.setOnClickListener {
            if (!TextUtils.isEmpty(pageData.imageUrl_right)) {
                val intent = Intent(requireActivity(), WidgetLandscapePreviewActivity::class.java)
                intent.putExtra("path", pageData.imageUrl_right ?: "")
                startActivity(intent)
            }
        }
        return rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the left image's Glide request so a late load does not target a destroyed view.
        leftImage?.let {
            Glide.with(this).clear(it)
        }
        // rootView is detached from its parent if it is still a child, and set to null only in
        // that case.
        val parent = rootView!!.parent
        if (parent != null) {
            if ((parent as ViewGroup).indexOfChild(rootView!!) != -1) {
                parent.removeView(rootView!!)
            }
            rootView = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops audio on pause; the tap streams end at ON_PAUSE too, so the buttons are re-enabled
        // and shown idle here because no completion handler will run.
        player!!.release()
        playButtonLeft.isEnabled = true
        playButtonRight.isEnabled = true
        playButtonLeft.showSpeaker2()
        playButtonRight.showSpeaker2()
    }

    override fun onResume() {
        super.onResume()
        // Both tap streams must be subscribed before autoPlay, since its performClick reaches
        // playback only through these subscriptions.
        startLeftPlayback()
        startRightPlayback()
        // With listening mode off, the buttons are only enabled and wait for a tap.
        if (playState.getListenStatus()) {
            autoPlay()
        } else {
            playButtonLeft.isEnabled = true
            playButtonRight.isEnabled = true
        }
        //收到该事件时重置本界面的高亮状态
        val activity = requireActivity() as EBookPageActivity
        // Subscribed on every resume; bindToLifecycle ends it at the matching pause, so
        // subscriptions do not pile up across resumes.
        activity.createGuideObservable().bindToLifecycle(this).observeOn(AndroidSchedulers.mainThread()).subscribe {
            highLightController?.reset()
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    private fun startLeftPlayback() {
        // throttleFirst passes the first tap and drops others for one second: taps at 0, 400 and
        // 1200 ms give two playbacks.
        playButtonLeft.clicks()
                .bindUntilEvent(this, Lifecycle.Event.ON_PAUSE)
                .throttleFirst(1, TimeUnit.SECONDS)
                .flatMap {
                    SensorsTracker.setElementContent(playButtonLeft,"播放")
                    // The zip waits for both the audio file and the lyrics before playback begins.
                    // If either one fails, the error is logged and this tap is skipped.
                    Observable.zip(player!!.loadFile(pageData.audioUrl_left
                            ?: ""), loadLyrics(), BiFunction<CacheManager, List<LrcLine>, Pair<CacheManager, List<LrcLine>>> { t1, t2 -> Pair(t1, t2) })
                            .doOnError { LogUtils.e(it) }
                            .onErrorResumeNext(Observable.empty<Pair<CacheManager, List<LrcLine>>>())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // activity may be null if the fragment has detached, so the PlayEvent is
                    // posted only while attached.
                    if (activity != null) {
                        (activity!! as EBookPageActivity).getEventBus().post(EBookPageActivity.PlayEvent())
                    }
                    // Both buttons stay disabled until this playback finishes or fails, which
                    // blocks a second overlapping play.
                    playButtonLeft.isEnabled = false
                    playButtonRight.isEnabled = false
                    playButtonLeft.startAnimation()
                    // A controller is built for this side on every playback, after the previous
                    // one is reset. It is reset before highlighting starts.
                    this@EBookFragment.highLightController?.reset()
                    val highLightController = HighLightController(
                            textContainerLeft!!,
                            textLeft!!,
                            it.second
                    )
                    this@EBookFragment.highLightController = highLightController
                    highLightController.reset()
                    highLightController.startHighlight()
                    // observeFiles becomes the stream for this playback; each item it emits
                    // reaches onNext, which treats it as the end of playback.
                    player!!.observeFiles()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .bindUntilEvent(this, Lifecycle.Event.ON_PAUSE)
                .subscribe(object : io.reactivex.Observer<CacheManager> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Receives the subscription handle so it is kept in the shared field.
                        disposable = d
                    }

                    override fun onNext(t: CacheManager) {
                        // In listening mode a finished left page taps the right button, but only
                        // when the right page has audio.
                        if (playState.getListenStatus()) {
                            if (!pageData.audioUrl_right.isNullOrEmpty()) {
                                playButtonRight.performClick()
                            }
                        }
                        if (activity != null) {
                            (activity!! as EBookPageActivity).getEventBus().post(EBookPageActivity.PlayCompleteEvent())
                        }
                        playButtonLeft.isEnabled = true
                        playButtonRight.isEnabled = true
                        // Only the left button is returned to the idle speaker; the right one may
                        // have just started playing.
                        playButtonLeft.showSpeaker2()
                    }

                    // Either button can be tapped again after an error.
                    override fun onError(e: Throwable) {
                        LogUtils.e(e)
                        playButtonLeft.isEnabled = true
                        playButtonRight.isEnabled = true
                    }
                })
    }

    private fun startRightPlayback() {
        // Enabled here again in case an earlier pause or error left it disabled.
        playButtonRight.isEnabled = true
        playButtonRight.clicks()
                .bindUntilEvent(this, Lifecycle.Event.ON_PAUSE)
                .throttleFirst(1, TimeUnit.SECONDS)
                .flatMap {
                    SensorsTracker.setElementContent(playButtonRight,"播放")
                    // Turning a failed load into an empty stream ends only this tap's inner
                    // stream, so the outer tap subscription keeps working for later taps.
                    Observable.zip(player!!.loadFile(pageData.audioUrl_right
                            ?: ""), loadLyrics(), BiFunction<CacheManager, List<LrcLine>, Pair<CacheManager, List<LrcLine>>> { t1, t2 -> Pair(t1, t2) })
                            .doOnError { LogUtils.e(it) }
                            .onErrorResumeNext(Observable.empty<Pair<CacheManager, List<LrcLine>>>())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    if (activity != null) {
                        (activity!! as EBookPageActivity).getEventBus().post(EBookPageActivity.PlayEvent())
                    }
                    playButtonLeft.isEnabled = false
                    playButtonRight.isEnabled = false
                    playButtonRight.startAnimation()
                    // Any highlight from the left page is cleared before the right text is
                    // highlighted.
                    this@EBookFragment.highLightController?.reset()
                    val highLightController = HighLightController(
                            textContainerRight!!,
                            textRight!!,
                            it.second
                    )
                    this@EBookFragment.highLightController = highLightController
                    highLightController.reset()
                    highLightController.startHighlight()
                    player!!.observeFiles()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .bindUntilEvent(this, Lifecycle.Event.ON_PAUSE)
                .subscribe(object : io.reactivex.Observer<CacheManager> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    // The right page is last in the spread, so unlike the left handler it does not
                    // start any further playback.
                    override fun onNext(t: CacheManager) {

                        if (activity != null) {
                            (activity!! as EBookPageActivity).getEventBus().post(EBookPageActivity.PlayCompleteEvent())
                        }
                        playButtonLeft.isEnabled = true
                        playButtonRight.isEnabled = true
                        playButtonRight.showSpeaker2()
                    }

                    override fun onError(e: Throwable) {
                        LogUtils.e(e)
                        playButtonLeft.isEnabled = true
                        playButtonRight.isEnabled = true
                    }
                })
    }

    /**
     * Picks where playback starts from which pages have audio; the left tap chains to the right
     * one through the left handler.
     */
    fun autoPlay() {
        if (pageData.audioUrl_left.isNullOrEmpty()) {
            // 如果没有左边音频资源
            if (pageData.audioUrl_right.isNullOrEmpty()) {
                // 如果没有右边音频资源
                playButtonLeft.postDelayed({
                    // With no audio on either page, completion is posted after 6000 ms, and only
                    // if the fragment is still attached.
                    if (activity != null) {
                        (activity!! as EBookPageActivity).getEventBus().post(EBookPageActivity.PlayCompleteEvent())
                    }
                }, 6000)
            } else {
                // Right-only audio starts directly on the right page.
                playButtonRight.performClick()
            }
        } else {
            // Left audio starts first; the right side then follows from the left completion
            // handler.
            playButtonLeft.performClick()
        }
    }

    /**
     * Returns lyrics straight from the field when set; otherwise LrcHelper parses them
     * asynchronously.
     */
    private fun loadLyrics() : Observable<List<LrcLine>> {
        val result = lyrics
        return if (result != null) {
            Observable.just(result)
        } else {
            LrcHelper.asyncParseFromHttp(requireContext(), "")
        }
    }

    /**
     * INVISIBLE keeps the page's layout space while it is not the visible page; before the view
     * exists, only tracking runs.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        val view = view
        if (view != null) {
            view.visibility = if (isVisibleToUser) View.VISIBLE else View.INVISIBLE
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.error("USER_EVENT_INFO", "电子书 onCreate")
        // Forwards view creation to the analytics auto-tracker, as the other lifecycle overrides
        // do.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hidden-state changes go only to analytics; playback is not touched here.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}

/*
 * Shows one picture-book page with its cover image, its text and a play button that plays the page
 * audio while highlighting the text. The page arrives as a JSON string in the arguments and is
 * parsed with Gson in onCreateView. The audio player comes from the hosting ListenActivity in
 * onCreate, so the fragment only works inside that activity. In onResume, button clicks are
 * throttled, and each one loads the audio file and the lyrics together. It then notifies the
 * activity, tracks the click, starts highlighting and waits on the player until playback ends;
 * onPause ends this chain and releases the player.
 */
package com.torletix.weparent.drawablebooks.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding3.view.clicks
import com.torletix.weparent.drawablebooks.R
import com.torletix.weparent.drawablebooks.repository.entity.DetailEachPage
import com.torletix.weparent.drawablebooks.widget.HighLightController
import com.torletix.weparent.drawablebooks.widget.LrcHelper
import com.torletix.weparent.drawablebooks.widget.PlayButtonView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import app.lyrics.model.LrcLine
import app.player.cache.CacheManager
import app.analytics.SensorsTracker
import app.log.Logger
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class ListenFragment : Fragment() {
    companion object {
        private const val PARAM_PAGE_DETAIL = "PAGE_DETAIL"
        private const val PARAM_POSITION = "POSITION"
        /**
         * Packs the page JSON and the position into the arguments so they survive fragment
         * recreation; parsePageDetail and getPosition read them back.
         */
        fun newInstance(pageDetail: String, position: Int): ListenFragment {
            val args = Bundle()
            args.putString(PARAM_PAGE_DETAIL, pageDetail)
            args.putInt(PARAM_POSITION, position)
            val fragment = ListenFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Bundle.getInt returns 0 when the key is absent.
         */
        fun getPosition(args: Bundle): Int {
            return args.getInt(PARAM_POSITION)
        }

        /**
         * Decodes the JSON stored by newInstance back into a DetailEachPage; the TypeToken gives
         * Gson the target type.
         */
        fun parsePageDetail(args: Bundle): DetailEachPage {
            val jsonPageList = args.getString(PARAM_PAGE_DETAIL)
            return Gson().fromJson(
                jsonPageList,
                object : TypeToken<DetailEachPage>() {}.type
            )
        }
    }

    /**
     * Read by createLyricsObservable; while null, the lyrics are loaded from the page's lyric
     * source on each play.
     */
    private var lyrics: List<LrcLine>? = null

    private lateinit var pageDetail: DetailEachPage
    private var textView: TextView? = null

    private var textContainer: ScrollView? = null
    /**
     * Assigned in onCreateView, which the lifecycle runs before onResume uses it.
     */
    private lateinit var playButton: PlayButtonView

    /**
     * Player owned by ListenActivity; this fragment calls loadFile, observeFiles and release on
     * it.
     */
    private var audioPlayer: CacheManager? = null

    private var coverImage: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity()
        // The cast throws ClassCastException if the host is not a ListenActivity.
        audioPlayer = (activity as ListenActivity).mediaPlayer
    }

    /**
     * Created on the first play with the current text views and lyrics, reused on later plays, and
     * dropped in onDestroyView.
     */
    private var highLightController: HighLightController? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.drawablebooks_fragment_listen, container, false);

        val root = rootView!!

        val coverImage = root.findViewById<ImageView>(R.id.drawablebooks_fragment_listen_img0)
        textView = root.findViewById<TextView>(R.id.drawablebooks_fragment_listen_text)
        textContainer =
            root.findViewById<ScrollView>(R.id.drawablebooks_fragment_listen_text_container)
        playButton = root.findViewById<PlayButtonView>(R.id.drawablebooks_fragment_listen_playbt)

        // pageDetail is parsed here rather than in onCreate, so it is only usable after
        // onCreateView has run.
        this.pageDetail = parsePageDetail(requireArguments())

        getPosition(requireArguments())

        // The placeholder shows until the image loads; the request is tied to this fragment and is
        // cleared in onDestroyView.
        Glide.with(this)
            .load(pageDetail.content_image)
            .placeholder(R.drawable.drawablebooks_book_cover_placeholder)
            .into(coverImage)

        this.coverImage = coverImage

        textView!!.text = pageDetail.content_text
        // The text stays hidden until after layout, so one-line text does not first appear
        // left-aligned and then move to the center.
        textView!!.visibility = View.INVISIBLE
        // post runs after the layout pass, when lineCount is known; before layout it reads 0.
        textView!!.post {
            // Center the text when it fits on a single line
            if (textView!!.lineCount == 1) {
                val params = textView!!.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.CENTER
                textView!!.gravity = Gravity.CENTER
                // The container is laid out again so the child's new gravity takes effect.
                textContainer!!.requestLayout()
            }
            textView!!.visibility = View.VISIBLE
        }
        return rootView
    }

    /**
     * Kept so onDestroyView can detach the inflated view from its parent.
     */
    private var rootView: View? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears any pending Glide load into the cover so it does not target a destroyed view.
        coverImage?.also {
            Glide.with(this).clear(it)
        }

        val curView = rootView!!
        // The view is removed and the reference cleared only while the view still has a parent.
        val parent = curView.parent as ViewGroup?
        if (parent != null) {
            if (parent.indexOfChild(curView) != -1) {
                parent.removeView(curView)
            }
            rootView = null
        }
        // A new view gets its own controller on the next play.
        highLightController = null
    }

    override fun onPause() {
        super.onPause()

        // Releases the shared player each time the page leaves the foreground; the click chain
        // also ends at ON_PAUSE.
        audioPlayer!!.release()
    }

    /**
     * Holds the play chain's subscription, set in onSubscribe.
     */
    private var disposable: Disposable? = null

    override fun onResume() {
        super.onResume()

        // Re-enabled on each resume because a play cut short by onPause leaves the button
        // disabled.
        playButton.isEnabled = true
        // The click stream ends at ON_PAUSE, so a new chain is built on every resume.
        playButton.clicks()
            .bindUntilEvent(
                this,
                Lifecycle.Event.ON_PAUSE
            )
            .throttleFirst(1L, TimeUnit.SECONDS)
            .concatMap {
                // Play the page audio together with its parsed lyrics
                return@concatMap Observable.zip(
                    audioPlayer!!.loadFile(pageDetail.content_audio),
                    createLyricsObservable(),
                    BiFunction<CacheManager, List<LrcLine>, Pair<CacheManager, List<LrcLine>>> { t1, t2 ->
                        Pair(t1, t2)
                    }
                ).doOnError { Logger.error(it) }
                    .onErrorResumeNext(Observable.empty<Pair<CacheManager, List<LrcLine>>>())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .concatMap { pair ->
                if (requireActivity() != null) {
                    // Tells the activity that playback started, then reports the click with both
                    // titles, each sent as an empty string when null.
                    val activity = requireActivity() as ListenActivity
                    activity.eventBus.post(ListenActivity.PlayEvent())
                    val properties = JSONObject()
                    var activity1 = requireActivity() as ListenActivity
                    properties.put("title_en", activity1.titleEn ?: "")
                    activity1 = requireActivity() as ListenActivity
                    properties.put("title_cn", activity1.titleCn ?: "")
                    SensorsTracker.trackEventWithProperties("ListenPicturebook_click", properties)
                }

                // The button stays disabled and animated during playback; onNext restores it.
                playButton.isEnabled = false
                playButton.startAnimation()

                if (highLightController == null) {
                    highLightController =
                        HighLightController(textContainer!!, textView!!, pair.second)
                }
                // The highlight is reset before it starts, so a replay highlights from the first
                // line again.
                highLightController!!.reset()
                highLightController!!.startHighlight()

                // Switches to the player's stream; each emission reaches onNext below.
                audioPlayer!!.observeFiles()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, Lifecycle.Event.ON_PAUSE)
            .subscribe(object : Observer<CacheManager> {
                override fun onComplete() {
                }

                override fun onSubscribe(disposable: Disposable) {
                    this@ListenFragment.disposable = disposable
                }

                // Each emission notifies the activity with a completion event and restores the
                // play button.
                override fun onNext(audioPlayer: CacheManager) {
                    SensorsTracker.setViewPropertiesWithMap(playButton, "", "")
                    if (activity != null) {
                        (activity!! as ListenActivity).eventBus.post(ListenActivity.PlayCompleteEvent())
                    }

                    playButton.isEnabled = true
                    playButton.showSpeaker2()
                }

                override fun onError(
                    error: Throwable
                ) {
                    Logger.error(error)
                }
            })

        (requireActivity() as ListenActivity).showUserGuide()
            .bindToLifecycle(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // On each guide emission, the highlight resets and a simulated click goes through
                // the throttled chain above.
                highLightController?.reset()
                playButton.performClick()
            }
    }

    /**
     * Acts only once the view exists; INVISIBLE hides the page but keeps its layout space.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hide the page while it is not the visible one
        if (view != null) {
            if (isVisibleToUser) {
                view!!.visibility = View.VISIBLE
            } else {
                view!!.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Uses the lyrics field when it is set; otherwise it loads and parses the page's lyric source
     * through LrcHelper.
     */
    private fun createLyricsObservable(): Observable<List<LrcLine>> {
        val lyrics = this.lyrics
        return if (lyrics == null) LrcHelper.loadAndParseLrc(
            requireContext(),
            pageDetail.content_lyric
        )
        else Observable.just<List<LrcLine>>(lyrics)
    }

}

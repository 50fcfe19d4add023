/*
 * Shows a picture book as two-page spreads in a swipeable pager, with a "current page/total"
 * counter and an optional mode that turns pages by itself after each audio clip ends. onCreate
 * reads the launch parameters, computes the spread count and sets up the toggle and pager.
 * onResume rebuilds the spread list from the parameters and notifies the adapter. A private
 * EventBus delivers play-start and play-complete events, which drive the delayed auto turn.
 * Reaching the last spread in auto mode, or stretching the pager far enough, marks the book
 * finished once, reports it, and shows the finish overlay.
 */
package com.torletix.weparent.drawablebooks.view

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import app.books.model.EBookListenRepository
import app.books.adapter.DurationScroller
import app.books.adapter.EBookPagerAdapter
import com.torletix.weparent.drawablebooks.widget.stretchpager.OnStretchListener
import app.player.cache.CacheManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding3.view.clicks
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import me.jessyan.autosize.internal.CancelAdapt
import app.router.LaunchParams
import app.analytics.SensorsTracker
import com.alibaba.android.arouter.launcher.ARouter
import com.torletix.exposed.mediaplay.legacy.ILifeCycleAwareMediaPlayerV2Factory
import com.torletix.weparent.drawablebooks.R
import com.torletix.weparent.drawablebooks.repository.MainRepository
import com.torletix.weparent.drawablebooks.widget.NoScrollViewPager
import com.torletix.weparent.drawablebooks.widget.UserGuideView
import com.torletix.weparent.drawablebooks.widget.stretchpager.StretchPager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

class EBookPageActivity : AppCompatActivity(), CancelAdapt {

    private var viewPager: NoScrollViewPager? = null
    private var autoPlayButton: ImageButton? = null
    private var pageNumText: TextView? = null
    private var finishSuccessView: View? = null
    private var backView: View? = null
    private var replayView: View? = null
    private var finishNumText: TextView? = null
    /**
     * Mirrors the saved mode from autoPlayState and is flipped by the toggle button;
     * scheduleAutoTurn reads it when the delay ends, not when the turn is scheduled.
     */
    private var autoPlay = false
    /**
     * Guards markFinished so that reportBehavior runs at most once per activity instance.
     */
    private var finished = false
    /**
     * Number of spreads, rounded up from total_page; for example, 7 pages give 4 spreads and 4
     * pages give 2.
     */
    private var halfPageCount = 0
    /**
     * Set true by PlayEvent and false by PlayCompleteEvent; an auto turn happens only while this
     * is false.
     */
    private var playing = false
    private var rootView: View? = null
    private var userGuideView: UserGuideView? = null
    private var listenView: View? = null
    private var params: Param? = null
    private var pageAdapter: EBookPagerAdapter? = null
    private var currentPage = 0
    private val eventBus = EventBus()

    private val autoPlayState = EBookListenRepository()

    /**
     * The adapter holds this same list object, so refreshPages clears and refills it in place
     * rather than assigning a new list.
     */
    private var pageList = mutableListOf<PageData>()

    // 80dp in pixels
    private val stretchDistance: Int = (Resources.getSystem().displayMetrics.density * 80 + 0.5f).toInt()

    /**
     * Wait, in milliseconds, between audio completion and an automatic page turn.
     */
    private val delayMillis: Long = 2000
    private var repository = MainRepository.create()
    /**
     * Resolved through an ARouter path and cast to the factory type at construction; the cast
     * throws if the route yields anything else. onCreate then adds the player as a lifecycle
     * observer.
     */
    private val mediaPlayer = (ARouter.getInstance().build(
        "/mediaplay/LifeCycleAwareMediaPlayerV2"
    ).navigation()
            as ILifeCycleAwareMediaPlayerV2Factory)
        .create()

    /**
     * Clears playing before scheduling, so the delayed check sees false unless a new PlayEvent
     * arrives within the two seconds.
     */
    @Subscribe
    fun handlePlayCompleteEvent(event: PlayCompleteEvent) {
        playing = false
        if (autoPlay) {
            scheduleAutoTurn()
        }
    }

    @Subscribe
    fun handlePlayEvent(event: PlayEvent) {
        playing = true
    }

    /**
     * Marker events with no data; only their type selects the handler.
     */
    class PlayCompleteEvent()
    class PlayEvent()

    /**
     * Consumes the mode value emitted by the toggle chain; onNext casts it to Boolean for
     * handleToggle, and stream errors are only logged.
     */
    private class BooleanObserver : Observer<Any> {
        override fun onComplete() {

        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: Any) {
            handleToggle(t as Boolean)
        }

        fun handleToggle(toggle: Boolean) {

        }

        override fun onError(e: Throwable) {
            LogUtils.e(e)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.drawablebooks_activity_listen_preclass)
        this.lifecycle.addObserver(mediaPlayer)
        rootView = findViewById(R.id.content)
        listenView = findViewById(R.id.drawablebooks_fragment_listen_id)
        listenView!!.isVisible = false
        userGuideView = findViewById(R.id.user_guide)
        finishSuccessView = findViewById(R.id.rl_drawablebooks_finish_successful)
        backView = findViewById(R.id.iv_drawablebooke_book_back)
        replayView = findViewById(R.id.iv_drawablebooke_book_replay)
        finishNumText = findViewById(R.id.tv_drawablebooke_book_finish_num)
        backView?.setOnClickListener {
            finish()
        }
        replayView?.setOnClickListener {
            relaunch()
            finish()
        }
        findViewById<RelativeLayout>(R.id.drawablebooks_back).setOnClickListener { finish() }
        eventBus.register(this)
        // Must run before anything below, because total_page is force-unwrapped next and a launch
        // without it throws.
        params = LaunchParams
            .parseFromActivity(
                this,
                Param::class.java
            )

        finishNumText?.apply {
            text = "宝贝一共阅读了${params?.word_number}个单词"
        }
        halfPageCount = params?.total_page!!.run {
            if ((this + 0) % 2 == 0) this / 2 else this / 2 + 1
        }
        autoPlayButton = findViewById(R.id.drawablebooks_autoplayback)
        autoPlay = autoPlayState.getListenStatus()
        if (autoPlay) {
            autoPlayButton?.setImageResource(R.drawable.drawablebooks_autoplayback_preclass)
        } else {
            autoPlayButton?.setImageResource(R.drawable.drawablebooks_smallhand_preclass)
        }

        pageNumText = findViewById(R.id.drawablebooks_pagenum)
        // The first spread holds pages 1 and 2, so the counter starts at 2 unless the book has a
        // single page; with 9 pages it reads "2/9". The span colours the first two characters
        // white, which is "2/" here but "10" in "10/12".
        val text = if (params?.total_page!! >= 2) {
            "2/" + params?.total_page.toString()
        } else {
            "1/" + params?.total_page.toString()
        }
        val spannerString = SpannableStringBuilder(text)
        spannerString.setSpan(
            ForegroundColorSpan(Color.WHITE),
            0,
            2,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        pageNumText?.text = spannerString
        // halfPageCount and params must already be set, because the page listener created in
        // setupViewPager reads both.
        setupAutoPlayToggle()
        setupViewPager()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        eventBus.unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // The screen is kept on only while the activity is in the foreground; onResume turns it
        // back on.
        rootView!!.keepScreenOn = false
    }

    override fun onResume() {
        super.onResume()
        BarUtils.setStatusBarVisibility(this, false)
        BarUtils.setNavBarVisibility(this, false)
        rootView!!.keepScreenOn = true
        // Runs on every resume, so the spreads are rebuilt from params each time the activity
        // returns.
        refreshPages()
    }

    /**
     * Button clicks are bound until ON_DESTROY, and throttleFirst drops any click within one
     * second of an accepted one. Each accepted click flips and persists the mode, updates the
     * icon, and emits the new value.
     */
    private fun setupAutoPlayToggle() {
        autoPlayButton!!.run {
            this.clicks().bindUntilEvent(this@EBookPageActivity, Lifecycle.Event.ON_DESTROY)
                .throttleFirst(1, TimeUnit.SECONDS)
                .map {
                    autoPlay = !autoPlay
                    autoPlayState.saveListenStatus(autoPlay)
                    // Built but not used further
                    mapOf("autoPlay" to if (autoPlay) "是" else "否")
                    SensorsTracker.setElementContent(
                        autoPlayButton!!,
                        "切换播放模式"
                    )
                    if (autoPlay) {
                        ToastUtils.showShort("已切换为自动翻页模式")
                        autoPlayButton?.setImageResource(R.drawable.drawablebooks_autoplayback_preclass)
                        // The cast assumes the pager's current fragment is an EBookFragment;
                        // switching to auto mode makes it start playing at once.
                        if (pageAdapter?.getCurrentFragment() != null) {
                            (pageAdapter?.getCurrentFragment() as EBookFragment).autoPlay()
                        }
                    } else {
                        ToastUtils.showShort("已切换为手动翻页模式")
                        autoPlayButton?.setImageResource(R.drawable.drawablebooks_smallhand_preclass)
                    }
                    autoPlay
                }
                .subscribe(BooleanObserver())
        }
    }

    /**
     * Both finish triggers, the auto turn on the last spread and a long stretch, end up here. The
     * flag is set before reporting, so later triggers do nothing even if the report fails.
     */
    private fun markFinished() {

        if (!finished) {
            finished = true
            reportBehavior()
        }


    }

    /**
     * Starts a fresh instance with the same parameters; the replay handler then finishes this one,
     * so the replay begins with reset state.
     */
    private fun relaunch() {
        val intent = Intent(this, EBookPageActivity::class.java)
        LaunchParams.putIntentParam(intent, params)
        startActivity(intent)
    }

    /**
     * Sends the ids with the fixed value 5, using "" or 0 for missing ids and passing
     * question_type as it is. The finish overlay appears only when the call emits; on error it is
     * logged and the overlay stays hidden.
     */
    fun reportBehavior() {
        repository.behavior(
            params?.scheduleId ?: "",
            params?.lesson_id ?: "",
            params?.question_id ?: 0,
            params?.question_type,
            5,
            params?.base_type ?: 0
        )
            .subscribe(object : Observer<List<Any>> {
                override fun onComplete() {
                }

                override fun onSubscribe(b: Disposable) {
                }

                override fun onNext(t: List<Any>) {
                    // Visibility is changed through post, so it runs from the view's message
                    // queue.
                    finishSuccessView?.post {
                        finishSuccessView?.visibility = View.VISIBLE
                    }
                    // Swallow all touches while the finish view is shown
                    finishSuccessView?.setOnTouchListener(View.OnTouchListener { _, _ -> true })
                }

                override fun onError(e: Throwable) {
                    LogUtils.e(e)
                }
            })
    }

    private fun setupViewPager() {

        viewPager = findViewById(R.id.drawablebooks_viewpager2)
        viewPager?.scroll = true
        (viewPager as? StretchPager)?.setStretchModel(
            16
        )
        // Keeps three spreads on each side of the current one attached, so nearby fragments are
        // not rebuilt during turns.
        viewPager?.offscreenPageLimit = 3
        // Slows programmatic smooth scrolls, including auto turns, to 800 ms.
        viewPager?.let { setScrollDuration(this, it, 800) }
        pageAdapter = EBookPagerAdapter(pageList, supportFragmentManager, 1)
        viewPager?.adapter = pageAdapter
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // page is the 1-based spread number, and the counter shows the highest page number on
            // it, capped at the total. With 7 pages, position 3 gives 8, which becomes "7/7".
            // Positions past halfPageCount leave the counter unchanged.
            override fun onPageSelected(position: Int) {
                val page = position + 1
                if (page <= halfPageCount) {
                    val text = SpannableStringBuilder("${
                        if ((page * 2) > params?.total_page!!) params?.total_page else page * 2
                    }" +
                            "/" + params?.total_page.toString())
                    text.setSpan(
                        ForegroundColorSpan(Color.WHITE),
                        0,
                        2,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    pageNumText?.text = text
                }
                currentPage = position
            }

        })

        (viewPager as? StretchPager)?.setOnStretchListener(object : OnStretchListener {
            //弹拉开始
            override fun onStretchStart(stretchState: Int) {
            }

            //弹拉移动中
            override fun onStretching(stretchState: Int, distance: Int) {
            }

            //弹拉结束
            override fun onStretchEnd(stretchState: Int, distance: Int) {
                // Only a release beyond the 80dp threshold counts; shorter stretches do nothing.
                if (distance >= stretchDistance) {
                    markFinished()
                }
            }
        })
    }


    fun getUserGuideView(): UserGuideView? {
        return userGuideView
    }

    fun setRootView(view: View?) {
        rootView = view
    }

    /**
     * Emits Unit once and completes: immediately when the guide may not be shown, or else when the
     * guide reaches step 2, after which the guide is disabled for later launches. While the guide
     * is up, the toggle button is hidden.
     */
    fun createGuideObservable(): Observable<Unit> {
        return Observable.create<Unit> { emitter ->
            if (autoPlayState.canShowUserGuide()) {
                userGuideView!!.isVisible = true
                if (autoPlay) {
                    // performClick goes through the throttled click chain, so auto mode is
                    // switched off and the manual mode is saved as well.
                    autoPlayButton?.performClick()
                }
                autoPlayButton?.visibility = View.INVISIBLE
                userGuideView!!.observeSteps().subscribe {
                    if (it == 2) {
                        autoPlayButton?.visibility = View.VISIBLE
                        userGuideView!!.isVisible = false
                        autoPlayState.disableUserGuide()
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                }
            } else {
                userGuideView!!.isVisible = false
                emitter.onNext(Unit)
                emitter.onComplete()
            }
        }
    }


    fun scheduleAutoTurn() {
        // The item, the playing flag and the mode are read when the delay ends, not when it is
        // scheduled. If audio has started again or manual mode is on by then, nothing happens. On the last spread the book is marked
        // finished instead of advancing.
        viewPager?.postDelayed(Runnable {
            // Guards against the callback firing after the pager has lost its adapter.
            if (viewPager?.adapter == null) return@Runnable
            val count = halfPageCount
            val item = viewPager?.getCurrentItem() ?: 0
            if (!playing && autoPlay) {
                // The last spread index is count - 1; with 4 spreads, item 3 finishes the book
                // instead of turning the page.
                if (item == count - 1) {
                    markFinished()
                } else {
                    viewPager?.setCurrentItem(item + 1, true)
                }
            }
        }, delayMillis)
    }

    /**
     * When there are no pages, the pager is hidden, the listen view is shown, and pageList is left
     * untouched. Otherwise, each even-indexed page starts a new spread with the title and left
     * fields, and the next odd-indexed page fills the right fields of pageList[index / 2]. With 5
     * pages this gives 3 spreads, and the last one keeps its right fields null. Null pages are
     * removed before indexing, so the pairing counts only non-null pages.
     */
    private fun refreshPages() {
        if (params != null) {
            if (params!!.pages.isNullOrEmpty()) {
                viewPager?.visibility = View.INVISIBLE
                listenView!!.visibility = View.VISIBLE
                return
            }
            pageList.clear()
            params!!.pages!!.filterNotNull().forEachIndexed { index, page ->
                if (index % 2 == 0) {
                    PageData(null, null, null, null, null, null, null, null, null).also {
                        it.name_title = params?.name
                        it.name_left = page.name
                        it.showType_left = page.showType
                        it.audioUrl_left = page.audioUrl
                        it.imageUrl_left = page.imageUrl
                        pageList.add(it)
                    }
                } else {
                    pageList[index / 2].also {
                        it.name_right = page.name
                        it.showType_right = page.showType
                        it.audioUrl_right = page.audioUrl
                        it.imageUrl_right = page.imageUrl
                    }
                }
            }
            viewPager?.run {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Uses reflection to replace ViewPager's private mScroller with a DurationScroller. If the
     * field is missing or cannot be set, the stack trace is printed and the default scroller
     * stays.
     */
    private fun setScrollDuration(context: Context, viewPager: ViewPager, duration: Int) {
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            val scroller = DurationScroller(context)
            scroller.setDuration(duration)
            field.set(viewPager, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getMediaPlayer(): CacheManager {
        return mediaPlayer
    }

    fun getEventBus(): EventBus {
        return eventBus
    }

    fun getStretchDistance(): Int {
        return stretchDistance
    }

    fun getAutoPlayState(): EBookListenRepository {
        return autoPlayState
    }

    /**
     * One spread: left holds an even-indexed page and right the following odd-indexed page. All
     * fields start null and are filled in by refreshPages.
     */
    data class PageData(
        var name_title: String?,
        var name_left: String?,
        var showType_left: Int?,
        var audioUrl_left: String?,
        var imageUrl_left: String?,
        var name_right: String?,
        var showType_right: Int?,
        var audioUrl_right: String?,
        var imageUrl_right: String?,
    )

    /**
     * Launch parameters read by LaunchParams. total_page is required by onCreate, while pages may
     * be null or empty, which switches the screen to the listen view.
     */
    data class Param(
        var cover_url: String?,
        var description: String?,
        var is_virtual: Int?,
        var label_one: String?,
        var label_two: String?,
        var name: String?,
        var pages: List<Page>?,
        var question_id: Int?,
        var total_page: Int?,
        var word_number: String?,
        var scheduleId: String?,
        var lesson_id: String?,
        var question_type: Int?,
        var ignore_guide: Int?,
        var base_type: Int?,
    )

    data class Page(
        val name: String?,
        val showType: Int?,
        val audioUrl: String?,
        val imageUrl: String?,
    )
}

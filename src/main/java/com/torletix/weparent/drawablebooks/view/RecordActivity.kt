/*
 * Shows a picture book's pages in a pager so each page can be recorded, with an optional automatic
 * page turn after each recording. onCreate parses the book passed as JSON in the intent and loads
 * the first batch of pages. Only when that batch arrives are the pager's listeners and adapter set
 * up; later batches are fetched as the user nears the end of the loaded pages. Page fragments
 * report audio, playback and recording state through EventBus events, received only between
 * onStart and onStop, which update the flags turnPage checks before scheduling the next page after
 * autoPlayDelaySeconds. Leaving the last page, by a long enough stretch gesture or by auto-play,
 * opens the finish screen with the book and an all-recorded flag.
 */
package com.torletix.weparent.drawablebooks.view

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import app.analytics.SensorsTracker
import app.player.cache.CacheManager
import app.books.model.RecordRepository
import app.books.age.AgeGroupResolver
import app.books.adapter.RecordPagerAdapter
import com.torletix.weparent.drawablebooks.widget.stretchpager.OnStretchListener
import com.google.gson.Gson
import com.torletix.exposed.mediaplay.legacy.ILifeCycleAwareMediaPlayerV2Factory
import com.torletix.exposed.score.IScoreMachine
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.drawablebooks.R
import com.torletix.weparent.drawablebooks.repository.entity.BookDetail
import com.torletix.weparent.drawablebooks.repository.entity.DetailEachPage
import com.torletix.weparent.drawablebooks.widget.NoScrollViewPager
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class RecordActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before loading starts, but its adapter is set only in setupPager, so
     * until the first batch arrives the adapter is null, which turnPage checks first.
     */
    private lateinit var viewPager2: NoScrollViewPager

    /**
     * Read from the repository in onCreate; the right title button toggles and saves it.
     */
    var autoPlay = false
    /**
     * Set when the user pages backward during auto-play and blocks turnPage; only switching to
     * manual mode clears it.
     */
    var pageHeld = false
    /**
     * Last selected position, compared in onPageSelected to detect backward paging.
     */
    private var currentPage = 0
    /**
     * Total page count of the book, used for the progress text and to stop pagination once
     * pages.size equals it.
     */
    private var totalItems = 0
    /**
     * Keeps openFinishPage from starting the finish screen twice when a stretch and a delayed
     * auto-play both fire.
     */
    var finishing = false
    /**
     * True between the page audio begin and complete events; turnPage does nothing while it is
     * set.
     */
    var audioPlaying = false
    /**
     * True while a page is recording; pending auto turns check it when they fire and skip the
     * turn.
     */
    var recording = false

    /**
     * The same list instance is handed to RecordPagerAdapter, so batches are appended in place and
     * the adapter is then notified.
     */
    var pages: MutableList<DetailEachPage> = mutableListOf()
    private val recordRepository = RecordRepository()
    /**
     * Used for both the timer on ordinary pages and the postDelayed on the last page (seconds
     * times 1000 ms).
     */
    var autoPlayDelaySeconds = 3

    /**
     * 80 dp converted to pixels and rounded: at density 2.0 it is 80 * 2 + 0.5 = 160.5, so 160 px.
     */
    val stretchThreshold = (80 * Resources.getSystem().displayMetrics.density + 0.5).toInt()

    /**
     * Each auto-turn timer stores its disposable here in onSubscribe, so it holds only the most
     * recent one.
     */
    var autoPlayDisposable: Disposable? = null

    private var contentView: View? = null
    var bookDetail: BookDetail? = null
    var emptyView: View? = null
    private var titleBar: WidgetTitleBar? = null

    /**
     * Initialised in onCreate and disposed in onDestroy.
     */
    val scoreMachine =
        ARouter.getInstance().build("/scoremachine/soe").navigation() as IScoreMachine

    /**
     * Empty when the intent has no PAGE_DETAIL extra.
     */
    private var pageDetailJson: String = ""

    /**
     * Created at construction and attached as a lifecycle observer in onCreate.
     */
    val cacheManager: CacheManager =
        (ARouter.getInstance().build("/mediaplay/LifeCycleAwareMediaPlayerV2")
            .navigation() as ILifeCycleAwareMediaPlayerV2Factory).create()

    /**
     * Page audio starting during auto-play unlocks swiping, and the audioPlaying flag stops
     * turnPage from advancing until the complete event clears it.
     */
    @Subscribe
    fun handlePlayAudioBeginEvent(event: RecordFragment.PlayAudioBeginEvent) {
        if (autoPlay) {
            viewPager2.scroll = true
        }
        audioPlaying = true
    }

    @Subscribe
    fun handlePlayAudioCompleteEvent(event: RecordFragment.PlayAudioCompleteEvent) {
        audioPlaying = false
    }

    /**
     * Unlike page audio, this does not set audioPlaying, so it does not stop a later turnPage.
     */
    @Subscribe
    fun handlePlaybackBeginEvent(event: RecordFragment.PlaybackBeginEvent) {
        if (autoPlay) {
            viewPager2.scroll = true
        }
    }

    @Subscribe
    fun handlePlaybackCompleteEvent(event: RecordFragment.PlaybackCompleteEvent) {
        LogUtils.d("播放音频完成")
    }

    /**
     * State 1 ends a recording: the flag is cleared and the overall score decides the turn; any
     * other state locks swiping and marks recording, so timers already pending skip their turn.
     */
    @Subscribe
    fun handleRecordStateChangedEvent(event: RecordFragment.RecordStateChangedEvent) {
        val state = event.result.state
        val position = event.position
        if (state == 1) {
            recording = false
            turnPage(event.result.overall)
        } else {//开始录音
            viewPager2.scroll = false
            recording = true
        }
    }

    /**
     * The order matters: views and autoPlay are set, the score machine is initialised and the book
     * is parsed before the pager is found and the first load starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 状态栏设置
        BarUtils.setStatusBarVisibility(this, false)

        setContentView(R.layout.drawablebooks_activity_record)

        titleBar = findViewById<WidgetTitleBar>(R.id.simple_header)
        titleBar?.setTitleBarImmerse(window, 0)
        titleBar?.addLeftCallback {
            finish()
            return@addLeftCallback true
        }

        lifecycle.addObserver(cacheManager)

        contentView = findViewById<View>(R.id.content)
        autoPlay = recordRepository.getRecordStatus()

        emptyView = findViewById(R.id.drawablebooks_fragment_record_id)
        emptyView!!.visibility = View.GONE

        titleBar?.showRightFirstImage()
        if (autoPlay) {
            titleBar?.rightFirstImageView?.setImageResource(R.drawable.drawablebooks_autoplayback)
        } else {
            titleBar?.rightFirstImageView?.setImageResource(R.drawable.drawablebooks_smallhand)
        }


        //准备SOE引擎SDK
        scoreMachine.init0(applicationContext)


        //解析出页面传过来的绘本实体
        pageDetailJson = intent.getStringExtra("PAGE_DETAIL") ?: ""
        // totalItems and every later bookDetail!! rely on this being non-null.
        bookDetail = Gson().fromJson(pageDetailJson, BookDetail::class.java)
        //总共的绘本页码数
        totalItems = bookDetail!!.total_item

        viewPager2 =
            this.findViewById<NoScrollViewPager>(R.id.drawablebooks_activity_reocrd_viewpager2)
        // Keeps up to three pages on each side of the current one alive in the adapter.
        viewPager2?.also {
            it.setStretchModel(16)
            it.offscreenPageLimit = 3
        }

        //首次加载
        loadFirstPage()

        // The button is registered even if the first load fails; switching to auto then calls
        // turnPage, which returns at once while the adapter is null.
        setupAutoPlayButton()


    }

    /**
     * Reads bookDetail, so it relies on onCreate having parsed it.
     */
    override fun onDestroy() {
        super.onDestroy()
        val jsonObject = JSONObject()
        jsonObject.put("title_cn", bookDetail!!.title_cn)
        jsonObject.put("title_en", bookDetail!!.title_en)
        SensorsTracker.trackEventWithProperties("recordPicturebook_back_click", jsonObject)

        //释放SOE SDK
        scoreMachine.dispose()
    }

    /**
     * The screen stays on only while the activity is resumed.
     */
    override fun onPause() {
        super.onPause()
        contentView!!.keepScreenOn = false
    }

    override fun onResume() {
        super.onResume()
        contentView!!.keepScreenOn = true
    }

    /**
     * Events posted while the activity is stopped are not delivered to it.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun setupAutoPlayButton() {
        titleBar?.addRightFirstCallback {
            autoPlay = !autoPlay

            //记住用户的偏好设置
            recordRepository.saveRecordStatus(autoPlay)
            val res = if (autoPlay) "是" else "否"
            SensorsTracker.setViewProperties2(
                it, "阅读完成", "录绘本翻页切换", mapOf("autoPlay" to res)
            )

            if (autoPlay) {//手动切换到自动翻页
                ToastUtils.showShort(
                    "自动翻页"
                )
                titleBar?.rightFirstImageView?.setImageResource(R.drawable.drawablebooks_autoplayback)
                // Calls turnPage with a score of 100 so a turn can be scheduled at once, still
                // subject to its other checks.
                turnPage(100)
            } else {//手动切换到小手翻页
                ToastUtils.showShort("手动翻页")
                // Clearing the hold here lets a later switch back to auto resume turning.
                pageHeld = false
                titleBar?.rightFirstImageView?.setImageResource(R.drawable.drawablebooks_smallhand)
            }
            return@addRightFirstCallback true
        }
    }


    /**
     * Batch number for loadDetailPages; the first load uses 1, each further load increments it
     * first, and an error rolls it back so the next attempt asks for the same batch.
     */
    private var pageNumber = 1L

    /**
     * 加载更多的绘本内容
     */
    private fun loadMorePages() {
        if (pages.size == totalItems) {
            LogUtils.d("已经达到了最大页数，无需分页请求")
            return
        }
        ++pageNumber
        LogUtils.d("加载第${pageNumber}页")
        recordRepository.loadDetailPages(bookDetail!!.id, pageNumber)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<DetailEachPage>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: List<DetailEachPage>) {
                    // A null or empty batch leaves the list and adapter untouched.
                    if (t.isNullOrEmpty()) return
                    pages.addAll(t)
                    (viewPager2.adapter as RecordPagerAdapter).notifyDataSetChanged()
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    --pageNumber
                    LogUtils.e(e)
                }
            })
    }

    /**
     * Stores the all-recorded flag on the book before serialising it into the intent for the
     * finish screen, then closes this screen.
     */
    private fun openFinishPage() {
        if (!finishing) {
            finishing = true
            val intent = Intent(viewPager2.context, RecordFinishActivity::class.java)
            bookDetail!!.appLocalShareTag123 = allRecordedTag()
            intent.putExtra("PAGE_DETAIL", Gson().toJson(bookDetail))
            viewPager2.context.startActivity(intent)
            finish()
        }
    }

    /**
     * Called only after the first batch succeeds; the listeners are attached before the adapter is
     * set.
     */
    private fun setupPager() {
        //横划到最后一页时跳转到结束页
        viewPager2.setOnStretchListener(object : OnStretchListener {
            override fun onStretchStart(direction: Int) {}
            override fun onStretching(direction: Int, distance: Int) {}

            override fun onStretchEnd(direction: Int, distance: Int) {
                if (distance >= stretchThreshold) {
                    openFinishPage()
                }
            }
        })

        viewPager2.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {

                // Prefetch trigger: with 10 pages loaded, selecting position 6 posts a load, so
                // the next batch starts before the end is reached; lists of 4 or fewer pages never
                // trigger it.
                if (pages.size > 4 && position == pages.size - 4) {//启动分页加载
                    viewPager2.post { loadMorePages() }
                }

                // Progress text is 1-based, such as "3/12" for position 2.
                titleBar?.middleTextView?.text = "${position + 1}/$totalItems"
                // Paging backward during auto-play holds the page and tells the page at the new
                // position to reset its play state.
                if (position < currentPage && autoPlay) {//往回翻
                    pageHeld = true

                    EventBus.getDefault().post(
                        InitPlayStateEvent(
                            position,
                            true
                        )
                    )
                }

                if (position > currentPage && autoPlay) {
                }
                currentPage = position
            }

        })
        val isFinish = bookDetail!!.is_record
        viewPager2.adapter =
            RecordPagerAdapter(
                isFinish,
                pages,
                supportFragmentManager,
                1,
                bookDetail!!.cover
            )
    }

    /**
     * On error the empty view is shown with its playback image disabled and the pager hidden;
     * setupPager is never called, so the adapter stays null.
     */
    private fun loadFirstPage() {
        //获取绘本首页数据
        recordRepository.loadDetailPages(bookDetail!!.id, pageNumber)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<DetailEachPage>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: List<DetailEachPage>) {
                    pages.addAll(t)

                    //设置进度指示器
                    titleBar?.middleTextView?.text = "1/$totalItems"

                    setupPager()
                }

                override fun onError(e: Throwable) {
                    emptyView!!.visibility = View.VISIBLE
                    val recordView =
                        emptyView!!.findViewById<View>(R.id.drawablebooks_fragment_record_playback_img)
                    recordView.isEnabled = false
                    viewPager2.visibility = View.INVISIBLE
                    LogUtils.e(e)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * 判断绘本是否全部录音了
     */
    private fun allRecordedTag(): Int {
        // Returns 0 at the first loaded page with no recorded audio URL, otherwise 1, including
        // when no pages are loaded; unloaded pages are not checked.
        pages?.forEach {

            if (TextUtils.isEmpty(it.book_record_audio_url)) {
                return 0
            }
        }
        return 1
    }

    /**
     * Checks run in order: adapter present, then swiping is unlocked, then auto mode and hold,
     * score group, and audio playing; unlocking comes before the mode check, so a finished
     * recording unlocks swiping in manual mode too.
     */
    private fun turnPage(score: Int) {
        if ((viewPager2.adapter == null)) {
            return
        }
        //自动滚屏时开启scroll
        viewPager2.scroll = true
        //非自动翻页状态时跳过
        if (!autoPlay || pageHeld) {
            return
        }

        // A score whose group is 0 keeps the pager on the current page.
        if (AgeGroupResolver.groupFor(score) == 0) {
            LogUtils.d("retry，不要进入下一页")
            return
        }

        if (audioPlaying) {
            LogUtils.d("正在播放音频,这种情况是由于在录音过程中点击了播放按钮，导致进入这个状态")
            return
        }

        // Captured when the turn is scheduled, not when it fires.
        var current = viewPager2.currentItem
        //如果当前页是最后一页了，需要进入结束页面了
        if (current == viewPager2.adapter!!.count - 1) {
            LogUtils.d("已经是最后一页了，跳转到下一页")
            // On the last page, auto-play leaves the pager by opening the finish page after the
            // same delay instead of scrolling, unless manual mode, a held page or a recording has
            // begun by then.
            viewPager2.postDelayed({
                if (autoPlay && !pageHeld && !recording) {
                    openFinishPage()
                }
            }, autoPlayDelaySeconds * 1000L)
        } else {//自动翻页
            Observable
                .timer(autoPlayDelaySeconds.toLong(), TimeUnit.SECONDS)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        autoPlayDisposable = d
                    }

                    override fun onNext(t: Long) {
                        // The target is the page after the one captured at scheduling; the turn
                        // happens only if the pager is still on that page, such as scheduled on 3,
                        // target 4, pager still at 3; if the user moved meanwhile, nothing
                        // happens.
                        current++
                        if (!autoPlay || pageHeld || current != viewPager2.currentItem + 1) {
                            //取消状态
                        } else if (recording) {//录音中，取消自动翻页
                            LogUtils.d("录音中，取消自动翻页")
                        } else {//自动翻页
                            viewPager2.setCurrentItem(current, true)
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }


                })
        }
    }

    /**
     * Told by a page whether the user plays back a recording (true) or the page audio (false).
     */
    private var playbackMode = false

    fun setPlaybackMode(playback: Boolean) {
        playbackMode = playback
    }

    /**
     * Posted on backward paging with the new position and true.
     */
    data class InitPlayStateEvent(val position: Int, val state: Boolean)

    companion object

}

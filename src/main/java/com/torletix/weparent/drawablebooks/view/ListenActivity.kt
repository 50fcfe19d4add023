/*
 * Shows a picture book page by page in a pager, with pages fetched from ListenRepository in
 * numbered chunks and appended to one shared list as the reader nears the end of what is loaded.
 * Setup only happens when the "PAGE_DETAIL" extra carries a BookDetail JSON. Play and
 * play-complete events arrive through a private EventBus and set the playing flag. In auto mode, a
 * completed page turns the pager three seconds later. Reaching the end, either by auto-turning on
 * the last page or by stretching far enough, opens ListenFinishActivity once and closes this
 * screen.
 */
package com.torletix.weparent.drawablebooks.view

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import app.analytics.SensorsTracker
import com.torletix.exposed.mediaplay.legacy.ILifeCycleAwareMediaPlayerV2Factory
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.drawablebooks.R
import app.books.model.ListenRepository
import com.torletix.weparent.drawablebooks.repository.entity.BookDetail
import com.torletix.weparent.drawablebooks.repository.entity.DetailEachPage
import com.torletix.weparent.drawablebooks.widget.NoScrollViewPager
import com.torletix.weparent.drawablebooks.widget.UserGuideView
import com.torletix.weparent.drawablebooks.widget.stretchpager.OnStretchListener
import app.books.adapter.ListenPagerAdapter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class ListenActivity : AppCompatActivity() {

  class PlayCompleteEvent
  class PlayEvent

  /**
   * Receives only events posted to this activity's own eventBus instance. Clearing playing lets a
   * turn scheduled here go ahead when its delay ends.
   */
  @Subscribe
  fun handlePlayCompleteEvent(event: PlayCompleteEvent) {
    playing = false
    if (autoPlay) {
      scheduleNextPage()
    }
  }

  /**
   * Setting playing makes any turn still waiting in scheduleNextPage skip when it fires.
   */
  @Subscribe
  fun handlePlayEvent(event: PlayEvent) {
    playing = true
  }

  /**
   * Assigned only inside the detail branch of onCreate, so the loading and scheduling methods must
   * run after that branch.
   */
  private lateinit var viewPager2: NoScrollViewPager
  var bookId: Long = 0L

  // auto play
  private var autoPlay = false
  /**
   * Guards openFinishPage so the finish screen is started at most once, even if both the stretch
   * and the auto-turn reach the end.
   */
  var finished = false
  /**
   * Taken from detail.total_item. It bounds the page counter, the last auto-turn position and when
   * chunk loading stops.
   */
  private var totalItems = 0
  private var playing = false

  var titleCn: String? = null
  var titleEn: String? = null

  var rootView: View? = null
  var userGuideView: UserGuideView? = null
  private var fragmentView: View? = null

  var detail: BookDetail? = null

  private var titleBar: WidgetTitleBar? = null
  val eventBus = EventBus()
  val presenter = ListenRepository(this)
  /**
   * Holds every loaded page in order. loadFirstPage hands it to the adapter, and loadNextPage
   * appends to it and then calls notifyDataSetChanged.
   */
  private var pages = mutableListOf<DetailEachPage>()

  private val delayMillis = 3000L
  /**
   * Chunk number for loadDetailPages, not a pager position. It starts at 1 and is raised before
   * each further request.
   */
  var currentPage = 1L

  /**
   * 80 dp converted to pixels and rounded. For example, density 3 gives 240.5, which becomes 240
   * px.
   */
  val stretchDistance = (((Resources.getSystem().displayMetrics.density * 80) + 0.5).toInt())


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.drawablebooks_activity_listen)
    titleBar = findViewById(R.id.simple_header)
    titleBar?.setTitleBarImmerse(this.window, 0)
    titleBar?.addLeftCallback() {
      finish()
      true
    }
    lifecycle.addObserver(mediaPlayer)
    rootView = findViewById(R.id.content)
    fragmentView = findViewById(R.id.drawablebooks_fragment_listen_id)
    // Hidden until loadFirstPage fails; it is then shown in place of the pager.
    fragmentView!!.visibility = View.GONE
    userGuideView = findViewById(R.id.user_guide)

    // Registered before any page loads so the play events are not missed; it is unregistered in
    // onDestroy.
    eventBus.register(this)

    val detailString = intent.getStringExtra("PAGE_DETAIL")

    // Without the extra, none of the pager, title toggle or loading is set up.
    if (detailString != null) {
      detail = Gson().fromJson(detailString!!, BookDetail::class.java)
      totalItems = detail!!.total_item
      bookId = detail!!.id
      titleCn = detail!!.title_cn
      titleEn = detail!!.title_en
      // The saved mode picks the starting icon: autoplayback for auto, smallhand for manual.
      autoPlay = presenter.getListenStatus()
      titleBar?.showRightFirstImage()
      if (autoPlay) {
        titleBar?.rightFirstImageView?.setImageResource(R.drawable.drawablebooks_autoplayback)
      } else {
        titleBar?.rightFirstImageView?.setImageResource(R.drawable.drawablebooks_smallhand)
      }
      initPlayState()
      viewPager2 = findViewById(R.id.drawablebooks_viewpager2)
      viewPager2.scroll = true
      viewPager2.setStretchModel(16)
      viewPager2.offscreenPageLimit = 3

      // Flips the mode, saves it and tracks it. Turning auto on schedules a turn at once, which is
      // still skipped if audio is playing when the delay ends.
      titleBar?.addRightFirstCallback() {

        autoPlay = !autoPlay
        presenter.saveListenStatus(autoPlay)
        val auto = if (autoPlay) "是" else "否"
        val properties: Map<String, Any> = mapOf("autoPlay" to auto)
        SensorsTracker.setViewProperties2(it, "绘本详情", "听绘本翻页切换", properties)

        if (autoPlay) {
          ToastUtils.showShort("自动翻页")
          titleBar?.rightFirstImageView?.setImageResource(R.drawable.drawablebooks_autoplayback)
          scheduleNextPage()
        } else {
          ToastUtils.showShort("手动翻页")
          titleBar?.rightFirstImageView?.setImageResource(R.drawable.drawablebooks_smallhand)
        }
        true
      }

      loadFirstPage()
    }

  }


  override fun onDestroy() {
    super.onDestroy()
    val properties: JSONObject = JSONObject()
    // With org.json, putting a null value removes the key, so a missing detail sends the event
    // without titles.
    properties.put("title_cn",detail?.title_cn)
    properties.put("title_en",detail?.title_en)
    SensorsTracker.trackEventWithProperties("ListenPicturebook_back_click",properties)
    eventBus.unregister(this)
  }


  override fun onPause() {
    super.onPause()
    // The screen is kept on only between onResume and onPause.
    rootView!!.keepScreenOn = false
  }

  override fun onResume() {
    super.onResume()
    rootView!!.keepScreenOn = true
  }

  /**
   * Built while the activity is constructed, before onCreate, by resolving the router path to a
   * factory. onCreate then ties it to this lifecycle.
   */
  val mediaPlayer = (ARouter.getInstance().build("/mediaplay/LifeCycleAwareMediaPlayerV2")
    .navigation() as ILifeCycleAwareMediaPlayerV2Factory).create()


  fun loadFirstPage() {
    // Fetches chunk 1, and the subscription ends at ON_DESTROY. The adapter and both pager
    // listeners are attached only when this first chunk arrives.
    presenter.loadDetailPages(bookId, currentPage).bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : Observer<List<DetailEachPage>> {

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(data: List<DetailEachPage>) {
          pages.addAll(data)

          val title = "1/" + totalItems
          titleBar?.middleTextView?.text = title

          viewPager2.setOnStretchListener(object : OnStretchListener {
            override fun onStretchStart(i: Int) {}

            override fun onStretching(i: Int, i1: Int) {
            }

            // Pulling past the last page far enough opens the finish page
            override fun onStretchEnd(i: Int, i1: Int) {
              // The finish page opens only if the stretch ends at or beyond stretchDistance; a
              // shorter pull does nothing.
              if (i1 >= stretchDistance) {
                openFinishPage()
              }
            }
          })
          viewPager2.adapter = ListenPagerAdapter(pages, supportFragmentManager, 1)
          viewPager2.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(position: Int) {

              // Request the next chunk when four pages from the end
              if (pages.size > 4 && (position == pages.size - 4)) {
                viewPager2.post(Runnable { loadNextPage() })
              }
              val newPage = position + 1

              // Positions past totalItems leave the counter unchanged.
              if (newPage > totalItems) return

              val title = newPage.toString() + "/" + totalItems
              titleBar?.middleTextView?.text = title
            }

            override fun onPageScrollStateChanged(state: Int) {}
          })
        }

        override fun onError(e: Throwable) {
          // A failed first load replaces the pager with the fallback view. No retry is made here.
          viewPager2.visibility = View.INVISIBLE
          fragmentView!!.visibility = View.VISIBLE
          LogUtils.e(e)
        }

        override fun onComplete() {}
      })
  }

  private fun loadNextPage() {
    // Stops once every page is held. For example, with total 20 and 20 loaded, no request is made.
    if (pages.size == totalItems) {
      LogUtils.d("已经达到了最大页数，无需分页请求")
      return
    }
    // Raised before the request and lowered again in onError, so the next attempt asks for the
    // same chunk.
    currentPage++
    LogUtils.d("加载第${currentPage}页")
    presenter.loadDetailPages(bookId, currentPage).bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : Observer<List<DetailEachPage>> {

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: List<DetailEachPage>) {
          // An empty chunk adds nothing, but currentPage stays advanced.
          if (t.isEmpty()) {
            return
          }
          pages.addAll(t)
          (viewPager2.adapter as ListenPagerAdapter).notifyDataSetChanged()
        }

        override fun onError(e: Throwable) {
          currentPage--
          LogUtils.e(e)
        }

        override fun onComplete() {}
      })
  }

  fun initPlayState() {
  }

  private fun scheduleNextPage() {
    // Runs delayMillis (3 s) later and rechecks state then. It skips if the adapter is not set yet,
    // audio has started in the meantime or manual mode is on.
    viewPager2.postDelayed({
      if (viewPager2.adapter == null) {
        return@postDelayed
      }
      val totalPages = totalItems
      var currentPage = viewPager2.currentItem
      if (playing || !autoPlay) {
        return@postDelayed
      }
      // The last position is totalItems − 1. For example, with 12 pages, position 11 opens the
      // finish page and any earlier position scrolls smoothly to the next one. The local
      // currentPage here is the pager position, not the chunk field.
      if (currentPage == totalPages - 1) {
        openFinishPage()
      } else {
        viewPager2.setCurrentItem(currentPage + 1, true)
      }
    }, delayMillis)
  }

  private fun openFinishPage() {
    if (!finished) {
      val intent = Intent(viewPager2.context, ListenFinishActivity::class.java)
      // Forwards the same detail under the same extra key. The detail!! call means detail must
      // already be set from onCreate.
      intent.putExtra("PAGE_DETAIL", Gson().toJson(detail!!))
      viewPager2.context.startActivity(intent)
      finished = true
      // Closing this activity after the start keeps the listening screen out of the back stack.
      finish()
    }
  }


  /**
   * Runs on each subscription. If the presenter allows the guide, it shows the guide and, in auto
   * mode, calls the title bar's clickRightFirst. It then waits for step 2, hides the guide,
   * disables it for later and emits once before completing. Otherwise it hides the guide and emits
   * immediately.
   */
  fun showUserGuide(): Observable<Unit> {
    return Observable.create(ObservableOnSubscribe<Unit> { emitter ->
      if (presenter.canShowUserGuide()) {
        userGuideView!!.visibility = View.VISIBLE
        if (autoPlay) {
          titleBar?.clickRightFirst()
        }
        userGuideView!!.observeSteps().subscribe(Consumer<Int> {
          if (it == 2) {
            userGuideView!!.visibility = View.GONE
            presenter.disableUserGuide()
            emitter.onNext(Unit)
            emitter.onComplete()
          }
        })
      } else {
        userGuideView!!.visibility = View.GONE
        emitter.onNext(Unit)
        emitter.onComplete()
      }
    })
  }

  companion object {

  }

}

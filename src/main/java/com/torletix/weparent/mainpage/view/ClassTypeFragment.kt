/*
 * Shows one lesson's schedule card inside a fragment: the arguments supply a ScheduleList, a type
 * string and fallback classroom and lesson ids, and onResume either binds that schedule directly
 * or fetches a CurLesson from LearnRepository. bindViews wires the cached layout once, then
 * bindSchedule fills it from the schedule field. It chooses a video section for course_main_type 4
 * and otherwise fills three icon grids for before class, after class and review. The observer in
 * loadClassType drives the stateful loading view and, for type "allClass", the pull-to-refresh
 * result, sharing the refreshing flag with the refresh listener. Scroll position reaches the host
 * through isScrolledToTop and through Boolean events posted on the default EventBus.
 */
package com.torletix.weparent.mainpage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.torletix.exposed.mediaplay.IMediaApi
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.LearnRepository
import com.torletix.weparent.mainpage.repository.entity.CurLesson
import com.torletix.weparent.mainpage.repository.entity.ScheduleData
import com.torletix.weparent.mainpage.repository.entity.ScheduleList
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import app.analytics.SensorsTracker
import app.home.schedule.ScheduleAdapter
import app.log.Logger
import app.player.playlist.VideoConfig
import app.player.playlist.VideoItem2
import app.router.Router

import com.blankj.utilcode.util.ToastUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

class ClassTypeFragment : Fragment() {

    /**
     * Set by the pull-to-refresh listener and cleared in the next onSubscribe, so a load started
     * by a refresh skips the stateful loading view.
     */
    private var refreshing: Boolean = false
    /**
     * Current lesson data, set from the arguments in onCreate and replaced by each successful
     * load; the click listeners installed by bindSchedule read it when clicked, not when bound.
     */
    private var schedule: ScheduleList? = null
    private var rootView: View? = null
    private var statusView: TextView? = null
    private var nameView: TextView? = null
    private var timeView: TextView? = null
    private var beforeRecycler: RecyclerView? = null
    private var afterRecycler: RecyclerView? = null
    private var taskRecycler: RecyclerView? = null
    private lateinit var swipeView: SmartRefreshLayout
    private lateinit var beforeAdapter: ScheduleAdapter
    private lateinit var afterAdapter: ScheduleAdapter
    private lateinit var taskAdapter: ScheduleAdapter
    private var scrollView: ScrollView? = null
    private lateinit var beforeTitle: TextView
    private lateinit var afterTitle: TextView
    private lateinit var taskCard: View
    private lateinit var arrowView: View
    private lateinit var arrowContainer: View
    private lateinit var container: View
    /**
     * Fallback ids from the arguments, used when the schedule lacks a classroom id or lesson
     * number; getInt yields 0 when the key is missing.
     */
    private var classroomId: Int = 0
    private var lessonNo: Int = 0
    var statefulView: WidgetStatefulView? = null
    /**
     * Backing lists shared with the adapters; they are cleared and refilled in place so that
     * notifyDataSetChanged shows the new contents.
     */
    private val beforeItems: ArrayList<ScheduleData> = ArrayList()
    private val afterItems: ArrayList<ScheduleData> = ArrayList()
    private val taskItems: ArrayList<ScheduleData> = ArrayList()
    /**
     * Selects behaviour: "666" binds the argument schedule without loading, "allClass" enables
     * pull-to-refresh, "study" suppresses the loading view, and an empty string takes the default
     * load path.
     */
    private var type: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null schedule argument leaves the field null, so onResume falls back to the
        // id arguments.
        if (arguments?.getSerializable("schedule") != null)
            schedule = arguments?.getSerializable("schedule") as ScheduleList
        type = arguments?.getString("type") ?: ""
        classroomId = arguments?.getInt("classroomId") ?: 0
        lessonNo = arguments?.getInt("lessonNo") ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is cached, so a later onCreateView call returns the same hierarchy and
        // bindings instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mainpage_study_class_type, container, false)
            bindViews(rootView!!)
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the fragment reloads the data; the other types
        // prefer the schedule's own ids and otherwise use the id arguments.
        if (type == "666") {
            bindSchedule()
        } else {
            val roomId = schedule?.classroom?.classroom_id
            val no = schedule?.lesson?.no
            if (roomId != null && no != null) {
                loadClassType(roomId, no)
            } else {
                loadClassType(classroomId, lessonNo)
            }
        }

    }

    /**
     * Does nothing while schedule is null, which leaves the content card invisible. The !!
     * dereferences throw when lesson or an icons section is missing, and onNext catches and
     * reports that.
     */
    fun bindSchedule() {
        schedule?.let {
            statusView?.text = it.status_show
            nameView?.text = it.lesson?.name_EN
            timeView?.text = it.start_time_show
            // Course main type 4 swaps the lesson and task cards for the video section; any other
            // value shows the cards and the icon grids.
            if (it.course_main_type == 4) {
                rootView!!.findViewById<View>(R.id.cardView).visibility = View.GONE
                rootView!!.findViewById<View>(R.id.cardView_lesson_task).visibility = View.GONE
                rootView!!.findViewById<View>(R.id.public_video).visibility = View.VISIBLE
                rootView!!.findViewById<TextView>(R.id.tv_course_study_class_show).text = it.course?.name_CN

                rootView!!.findViewById<View>(R.id.iv_course_study_class_show).setOnClickListener {
                    // A null video_type makes the click do nothing; type 1 plays the whole list,
                    // and any other value opens a single item.
                    schedule!!.video?.video_type?.let { videoType ->
                        when (videoType) {
                            1 -> { //视频集合
                                val videoList = schedule!!.video?.list
                                if (videoList.isNullOrEmpty()) {
                                    ToastUtils.showShort(schedule!!.video?.toast)
                                } else {
                                    // Each list entry becomes one playlist item, and null entries
                                    // produce items with null fields; the player is obtained by
                                    // its ARouter path and cast to IMediaApi.
                                    val playList = videoList.map {
                                        VideoItem2(it?.play_path, it?.name, duration = it?.duration, cover = it?.icon)
                                    }

                                    val videoConfig = VideoConfig(
                                        playList = playList
                                    )
                                    (ARouter.getInstance().build("/mediaplay/videoApi").navigation() as IMediaApi).mediaPlayer.play(videoConfig, requireContext())
                                }
                            }
                            else -> { //单个视频
                                // Only the first list item's play_path is opened through the app
                                // router; an empty list, a null entry or an empty path shows the
                                // toast text instead.
                                if (schedule!!.video?.list?.firstOrNull()?.play_path.isNullOrEmpty()) {
                                    ToastUtils.showShort(schedule!!.video?.toast)
                                } else {
                                    val router = Router.newBuilder()
                                    router.setPath(schedule!!.video?.list!![0]?.play_path ?: "")
                                    router.navigate(requireContext())
                                }
                            }
                        }
                    }

                }
            } else {
                rootView!!.findViewById<View>(R.id.cardView).visibility = View.VISIBLE
                rootView!!.findViewById<View>(R.id.cardView_lesson_task).visibility = View.VISIBLE
                rootView!!.findViewById<View>(R.id.public_video).visibility = View.GONE
                // Listeners are replaced on each bind, so an empty detail_url installs a no-op
                // that drops any listener set by an earlier bind.
                when (it.lesson!!.detail_url.isNullOrEmpty()) {
                    true -> {
                        arrowView.visibility = View.GONE
                        // 没有课节详情，点击不跳转
                        arrowContainer.setOnClickListener { }
                    }
                    else -> {
                        arrowView.visibility = View.VISIBLE
                        arrowContainer.setOnClickListener {
                            SensorsTracker.instance.setViewPropertiesWithMap(it,
                                "学习", "学习-查看课节列表"
                            );
                            if (schedule!!.lesson != null) {
                                val router = Router.newBuilder()
                                router.setPath(schedule!!.lesson!!.detail_url!!)
                                router.navigate(requireActivity())
                            }
                        }
                    }
                }
                // Inside let, it shadows the schedule, so the section title is read back through
                // the fragment's field; the third ScheduleData argument is 0 here, 1 for
                // after-class items and 2 for review items.
                it.icons?.before_class!!.let {
                    if (it.list.isEmpty()) {
                        beforeTitle.visibility = View.GONE
                        beforeItems.clear()
                    } else {
                        beforeTitle.visibility = View.VISIBLE
                        beforeItems.clear()
                        for (detail in it.list) {
                            beforeItems.add(ScheduleData(this@ClassTypeFragment.schedule!!.icons?.before_class!!.title, detail, 0))
                        }
                    }
                }
                it.icons?.after_class!!.let {
                    if (it.list.isEmpty()) {
                        afterTitle.visibility = View.GONE
                        afterItems.clear()
                    } else {
                        afterTitle.visibility = View.VISIBLE
                        afterItems.clear()
                        for (detail in it.list) {
                            afterItems.add(ScheduleData(this@ClassTypeFragment.schedule!!.icons?.after_class!!.title, detail, 1))
                        }
                    }
                }
                // An empty review list hides the whole task card and leaves taskItems as they
                // were.
                it.icons?.after_review!!.let {
                    if (it.list.isEmpty()) {
                        taskCard.visibility = View.GONE
                    } else {
                        taskCard.visibility = View.VISIBLE

                        taskItems.clear()
                        for (detail in it.list) {
                            taskItems.add(ScheduleData(this@ClassTypeFragment.schedule!!.icons?.after_review!!.title, detail, 2))
                        }
                        // The span count equals the item count, so all review icons sit in one
                        // row; for example, three items give three columns. A new adapter is
                        // created on each bind.
                        val layoutManager = GridLayoutManager(requireContext(), it.list.size)
                        taskRecycler?.setLayoutManager(layoutManager)
                        taskAdapter = ScheduleAdapter(this, taskItems)
                        taskRecycler?.setAdapter(taskAdapter)
                    }
                }

                // taskRecycler has no adapter until some review items have been bound, which is
                // why that notify uses a safe call.
                beforeAdapter.notifyDataSetChanged()
                afterAdapter.notifyDataSetChanged()
                taskRecycler?.adapter?.notifyDataSetChanged()
            }
            // bindViews starts this card INVISIBLE, so it appears only after the first bind with a
            // non-null schedule.
            container.visibility = View.VISIBLE
        }
    }

    /**
     * Returns false when scrollView is null, because null == 0 is false; isScrollAtTop instead
     * treats null as being at the top.
     */
    fun isScrolledToTop(): Boolean {
        return scrollView?.scrollY == 0
    }

    fun bindViews(rootView: View) {
        swipeView = rootView.findViewById(R.id.main_smart_refresh_layout)

        // Pull-to-refresh is enabled only for type "allClass", and loadClassType finishes the
        // refresh only for that type.
        if (type == "allClass") {
            swipeView
                .setOnRefreshListener(object : OnRefreshListener {
                    override fun onRefresh(it: RefreshLayout) {
                        // Makes the next onSubscribe skip the loading view and reset the flag.
                        refreshing = true
                        val current = schedule
                        // Without a classroom id and lesson number the fragment falls back to its id
                        // arguments.
                        val roomId = current?.classroom?.classroom_id
                        val no = current?.lesson?.no
                        if (roomId != null && no != null) {
                            loadClassType(roomId, no)
                        } else {
                            loadClassType(classroomId, lessonNo)
                        }
                    }
                })
        } else {
            swipeView.setEnableRefresh(false)
        }

        statefulView = rootView.findViewById(R.id.sateful)
        container = rootView.findViewById(R.id.cardView2)
        container.visibility = View.INVISIBLE
        scrollView = rootView.findViewById(R.id.scrollView)
        // Every touch event posts the current at-top Boolean on the default EventBus; returning
        // false lets the ScrollView handle the touch normally.
        scrollView!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                EventBus.getDefault().post(isScrollAtTop(scrollView))
                return false
            }

        })
        statusView = rootView.findViewById(R.id.tv_study_class_status)
        nameView = rootView.findViewById(R.id.tv_study_class_name)
        timeView = rootView.findViewById(R.id.tv_study_class_time)
        beforeRecycler = rootView.findViewById(R.id.rv_study_class_before)
        beforeTitle = rootView.findViewById(R.id.tv_study_class_before)
        afterTitle = rootView.findViewById(R.id.tv_study_class_after)
        taskCard = rootView.findViewById(R.id.cardView_lesson_task)
        arrowView = rootView.findViewById(R.id.iv_lesson_arrow)
        arrowContainer = rootView.findViewById(R.id.ll_lesson_arrow)
        // The before-class and after-class grids use two columns and keep their adapters for the
        // life of the view; only the task grid is configured later, in bindSchedule.
        val beforeLayoutManager = GridLayoutManager(requireContext(), 2)
        beforeRecycler?.setLayoutManager(beforeLayoutManager)
        beforeAdapter = ScheduleAdapter(this, beforeItems)
        beforeRecycler?.setAdapter(beforeAdapter)

        afterRecycler = rootView.findViewById(R.id.rv_study_class_after)
        val afterLayoutManager = GridLayoutManager(requireContext(), 2)
        afterRecycler?.setLayoutManager(afterLayoutManager)
        afterAdapter = ScheduleAdapter(this, afterItems)
        afterRecycler?.setAdapter(afterAdapter)

        taskRecycler = rootView.findViewById(R.id.rv_study_class_task)
    }

    /**
     * Results are observed on the main thread because every observer callback updates views
     * directly.
     */
    fun loadClassType(classroomId: Int, lessonNo: Int) {
        LearnRepository.Factory.create().getClassTypeList(classroomId, lessonNo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<CurLesson>{
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    // A load started by a refresh keeps the refresh header instead of the loading
                    // view, and type "study" never shows the loading view.
                    if (!refreshing) {
                        if (type != "study") {
                            statefulView?.showLoading()
                        }
                    } else {
                        refreshing = false
                    }
                }

                override fun onNext(data: CurLesson) {
                    // Exceptions thrown while binding, such as a !! on a missing field, are
                    // reported instead of ending the observer. The refresh is then marked as
                    // failed.
                    try {
                        statefulView?.showContent()
                        // The loaded schedule replaces the argument one, so later resumes and
                        // refreshes use its classroom id and lesson number.
                        schedule = data.schedule
                        bindSchedule()
                        if (type == "allClass") {
                            swipeView.finishRefresh(true)
                        }
                    } catch (e: Exception) {
                        if (type == "allClass") {
                            swipeView.finishRefresh(false)
                        }
                        Logger.instance.reportException(e)
                    }
                }

                override fun onError(e: Throwable) {
                    // Content is shown even on failure, which leaves whatever was bound before in
                    // place.
                    statefulView?.showContent()
                    if (type == "allClass") {
                        swipeView.finishRefresh(false)
                    }
                    Logger.instance.reportException(e)
                }

            })
    }

    fun isScrollAtTop(scrollView: ScrollView?): Boolean {
        // 判断是否已滚动到顶部
        val canScrollUp = scrollView?.scrollY ?: 0 <= 0
        return canScrollUp
    }

}

/*
 * Shows the course timetable list and reacts to button events raised by its items. Each onResume
 * reloads the list through the presenter. Subscribing shows the loading state, and each result
 * shows the content or the error state. bindData replaces the data source with every returned
 * item. Item events arrive through EventBus only while the fragment is started. Each handler
 * either shows a toast or opens a page through the navigator or the media player module.
 */
package com.torletix.weparent.coursetimetable.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.torletix.base.adapter.SimpleAdapter
import com.torletix.base.adapter.SimpleAdapterDataSource
import com.torletix.base.adapter.data.AdapterData
import com.torletix.base.module.hybrid.INavigator
import com.torletix.base.module.meidaplay.IMediaPlayer
import com.torletix.base.module.meidaplay.PlayInfo
import com.torletix.base.module.meidaplay.PlayItem
import com.torletix.base.module.moduleRegister
import com.torletix.base.repository.ObserverImpl
import com.torletix.base.view.SimpleStatefulFragmentV1
import com.torletix.base.view.SimpleStatefulView1
import com.torletix.weparent.coursetimetable.R
import com.torletix.weparent.coursetimetable.presenter.CourseTimeTablePresenter
import com.torletix.weparent.coursetimetable.repository.entity.ListItem
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle

import io.reactivex.android.schedulers.AndroidSchedulers

import org.greenrobot.eventbus.Subscribe

class CourseTimeTableFragment : SimpleStatefulFragmentV1() {

    /**
     * 加载中、异常状态视图
     */
    private var statefulView: SimpleStatefulView1? = null
    /**
     * 课表数据加载
     */
    private val presenter: CourseTimeTablePresenter = CourseTimeTablePresenter()
    /**
     * 数据源
     */
    private val dataSource: SimpleAdapterDataSource = SimpleAdapterDataSource()
    /**
     * 列表
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * 返回按钮
     */
    private lateinit var backView: ImageButton
    /**
     * 导航器
     */
    private val navigator: INavigator

    init {
        // The navigator is looked up by name once, at construction; the cast fails unless the
        // registry returns an INavigator.
        navigator = moduleRegister.getModuleInterface("INavigator") as INavigator
    }


    /**
     * Stays null until onViewCreated has found the stateful view, which is why every call on it is
     * null-safe.
     */
    override fun getStatefulView0(): SimpleStatefulView1? {
        return statefulView
    }

    /**
     * 显示消息
     *
     * @param msg 消息
     */
    override fun showMessage(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onStart() {
        super.onStart()
        // The @Subscribe handlers below receive events only between onStart and onStop.
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unRegisterEventBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.coursetimetable_fragment_main,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statefulView = view.findViewById(R.id.stateful_view)
        recyclerView = view.findViewById(R.id.course_list)
        val textView = view.findViewById<TextView>(R.id.header_title)
        textView.text = "课表"

        backView = view.findViewById(R.id.simple_header_close_button)
        backView.visibility = View.VISIBLE
        // Closes the whole hosting activity, not only this fragment.
        backView.setOnClickListener {
            activity?.finish()
        }
        // The adapter is created once here and keeps a reference to dataSource, so bindData only
        // needs to refill that source.
        recyclerView.adapter = SimpleAdapter(dataSource, CourseHolderFactory())
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a page opened by a handler reloads the list.
        // The !! throws if the presenter returns null. bindToLifecycle disposes the subscription
        // when the fragment leaves this lifecycle state. Results move to the main thread because
        // they touch views.
        presenter.loadData()!!.bindToLifecycle(this).doOnSubscribe {
            statefulView?.showLoadingAndHideOthers()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ObserverImpl<List<ListItem>>() {
                // Every emission replaces the whole list, so only the latest emitted list is
                // shown.
                override fun onNext(data: List<ListItem>) {
                    super.onNext(data)
                    statefulView?.showContentAndHideOthers()
                    bindData(data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    statefulView?.showErrorAndHideOthers()
                }
            })
    }

    /**
     * 绑定数据
     */
    private fun bindData(data: List<ListItem>) {
        // Clearing first keeps repeated reloads from stacking duplicates, and an empty result
        // leaves an empty list. Every item is wrapped with the same fixed type value 3.
        dataSource.removeAll()
        for (datum in data) {
            dataSource.addData(AdapterData(3, datum))
        }
        // A full refresh is used because the whole data set was replaced.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    @Subscribe
    fun previewBtClicked(event: CourseItemView.PreviewEvent) {
        // Preview needs is_prepare == 1, otherwise a "not ready yet" toast is shown. Then
        // prepare_exercise == 0 asks the user to finish the previous lesson first. Any other
        // value, for example 2, opens the exercise page with exerciseType=1 for the lesson and
        // course ids.
        if (event.data.is_prepare == 1L) {
            if (event.data.prepare_exercise == 0L) {
                ToastUtils.showShort("学完前一节课程才能预习哦")
            } else {
                navigator.open(requireContext(), "exercise?lessonId=${event.data.lesson.id}&courseId=${event.data.course.id}&exerciseType=1&native=1")
            }
        } else {
            ToastUtils.showShort("老师正在积极备题，请明天再来")
        }
    }

    @Subscribe
    fun previewResultBtClicked(event: CourseItemView.PreviewResultEvent) {
        // The lesson id is sent as lessonNo and the item's class_id as classroomId.
        navigator.open(requireContext(), "preview?lessonNo=${event.data.lesson.id}&classroomId=${event.data.class_id}&native=1")
    }

    @Subscribe
    fun reviewBtClicked(event: CourseItemView.ReviewEvent) {
        // Same checks as preview, but on is_review and review_exercise, and it opens the exercise
        // page with exerciseType=2.
        if (event.data.is_review == 1L) {
            if (event.data.review_exercise == 0L) {
                ToastUtils.showShort("学完本节课程后才能复习哦")
            } else {
                navigator.open(requireContext(), "exercise?lessonId=${event.data.lesson.id}&courseId=${event.data.course.id}&exerciseType=2&native=1")
            }
        } else {
            ToastUtils.showShort("老师正在积极备题，请明天再来")
        }
    }

    @Subscribe
    fun reviewResultBtClicked(event: CourseItemView.ReviewResultEvent) {
        // The result page uses the "review" route yet passes exerciseType=1.
        navigator.open(requireContext(), "review?lessonNo=${event.data.lesson.id}&classroomId=${event.data.class_id}&exerciseType=1&native=1")
    }

    @Subscribe
    fun playbackBtClicked(event: CourseItemView.PlaybackEvent) {
        val video = event.data.video
        // A null list and an empty list both show the "replay still being generated" toast.
        if (video == null || video.isEmpty()) {
            ToastUtils.showShort("回放视频生成中，请明天再来")
        } else {
            // Each video entry becomes one PlayItem, with the entry as the third argument and
            // empty strings for the first two.
            val playInfo = PlayInfo(2, video.map { PlayItem("", "", it) })
            val mediaPlayer = moduleRegister.getModuleInterface("IMediaPlayer") as IMediaPlayer
            // context!! throws if the fragment is no longer attached when the event arrives.
            mediaPlayer.playVideo(context!!, playInfo)

        }
    }

    @Subscribe
    fun reportBtClicked(event: CourseItemView.EvaluateEvent) {
        val report_type = event.data.report_type
        // report_type chooses the detail route, each one keyed by report_id: 1 is the test class
        // report, 2 the experience class report and 3 the class feedback. Any other value does
        // nothing.
        if (report_type == 1L) {
            navigator.open(requireContext(), "testClassReportDetail/${event.data.report_id}")
        } else if (report_type == 2L) {
            navigator.open(requireContext(), "experienceClassReportDetail/${event.data.report_id}")
        } else if (report_type == 3L) {
            navigator.open(requireContext(), "classFeedbackDetail/${event.data.report_id}")
        }
    }

    @Subscribe
    fun invigilateBtClicked(event: CourseItemView.InvigilateEvent) {
    }

    @Subscribe
    fun teacherAvatarBtClicked(event: CourseItemView.TeacherAvatarEvent) {
    }
}

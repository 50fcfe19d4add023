/*
 * Shows the study page: loadStudy fetches a Study, and bindStudy fills the empty state, leave
 * button, pre-class video, report banner and lesson tabs from it. onCreateView publishes its
 * WidgetStatefulView through StatefulViewHolder.view, and loadStudy's request callback drives
 * loading, error and content states through that shared slot. bindViews must run before loadStudy
 * because bindStudy writes to the lateinit views it assigns. The selected tab index is kept in
 * SPUtils under "lessonName", so the same tab comes back on later binds. Tab and pager selection
 * are kept in step by listeners in both directions.
 */
package com.torletix.weparent.mainpage.view

import com.bumptech.glide.Glide

import com.alibaba.android.arouter.launcher.ARouter

import io.reactivex.android.schedulers.AndroidSchedulers

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.home.schedule.FragmentAdapter
import mainpage.popup.StudyTipDialog
import app.mainpage.StatefulViewHolder
import app.player.playlist.VideoConfig
import app.player.playlist.VideoItem
import app.request.RequestCallback
import app.net.ErrorHandler
import app.router.Router
import app.analytics.SensorsTracker
import app.log.Logger
import com.google.android.material.tabs.TabLayout
import com.torletix.client.http.exception.ApiException
import com.torletix.exposed.mediaplay.IMediaApi
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.LearnRepository
import com.torletix.weparent.mainpage.repository.entity.ScheduleList
import com.torletix.weparent.mainpage.repository.entity.Study
import com.torletix.weparent.mainpage.widget.DragTopLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.blankj.utilcode.util.SPUtils
import io.reactivex.disposables.Disposable
import io.reactivex.Observer

@SensorsDataFragmentTitle(title = "学习")
class StudyFragment : Fragment() {

    private lateinit var lessonVideo: View
    private lateinit var lessonReport: View
    private lateinit var videoTitle: TextView
    private lateinit var videoCover: ImageView
    private lateinit var videoDate: TextView
    private lateinit var lessonReportClose: View
    private lateinit var reportTitle: TextView
    /**
     * Last bound Study; it stays null until the first successful load, which is how onStart and
     * onResume tell a first load from a reload.
     */
    private var study: Study? = null
    /**
     * Kept so onDestroyView can dispose the study subscription.
     */
    private var studyDisposable: Disposable? = null
    private lateinit var reportDescription: TextView
    /**
     * Rebuilt by setupTabs on each bind and handed to a new FragmentAdapter, one ClassTypeFragment
     * per tab bar.
     */
    private var classFragments: ArrayList<ClassTypeFragment> = ArrayList()
    private lateinit var studyLesson: TextView
    private lateinit var studyLessonIv: View
    private lateinit var lessonTabLayout: TabLayout
    private lateinit var lessonViewPager: ViewPager
    private lateinit var dragContainer: DragTopLayout
    private lateinit var iconRelative: View
    private lateinit var leaveContainer: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.mainpage_fragment_study, container, false)
        // The layout's root must be a WidgetStatefulView, or this cast throws.
        val v = view as WidgetStatefulView
        // Request callbacks reach the stateful view only through this shared holder, not through
        // the fragment.
        StatefulViewHolder.view = v
        return StatefulViewHolder.view!!
    }

    override fun onDestroyView() {
        studyDisposable?.dispose()
        studyDisposable = null
        // The holder is cleared only while it still points at this fragment's view, so a view
        // published by a newer instance is not dropped.
        if (StatefulViewHolder.view === view) {
            StatefulViewHolder.view = null
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // A missing "study_first" key reads as false, so the tip shows until that flag is stored
        // as true.
        if (!SPUtils.getInstance().getBoolean("study_first")) {
            val student_task = study?.student_task
            val schedule_list = student_task?.schedule_list
            // The tip needs a bound study whose first schedule entry has a lesson, so a resume
            // before the first load shows nothing.
            if (schedule_list != null && schedule_list.isNotEmpty() && schedule_list[0].lesson != null) {
                if (!requireActivity().isFinishing) {
                    // Dialog mode 1 is used when the report banner is visible, 2 when only the
                    // video card is, and 3 otherwise; the report takes priority over the video.
                    if (lessonReport.visibility == View.VISIBLE) {
                        StudyTipDialog(
                            requireActivity(),
                            R.style.my_tip_dialog, 1
                        ).show()
                    } else if (lessonVideo.visibility == View.VISIBLE) {
                        StudyTipDialog(
                            requireActivity(),
                            R.style.my_tip_dialog, 2
                        ).show()
                    } else {
                        StudyTipDialog(
                            requireActivity(),
                            R.style.my_tip_dialog, 3
                        ).show()

                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val llLessonList = view.findViewById<View>(R.id.ll_course_study_title)
        llLessonList.setOnClickListener {
            SensorsTracker.setViewPropertiesWithMap(it, "学习", "学习-课表")
            val intent = Intent(requireActivity(), StudyListActivity::class.java)
            startActivity(intent)
        }
        //请假申请
        leaveContainer = view.findViewById(R.id.ll_course_leave_class)
        // Views are bound before the load starts because bindStudy relies on these lateinit
        // fields.
        bindViews(view)
        loadStudy()
    }

    private fun showVideo(data: Study) {
        // The video card is hidden when there is no video or its title is null or empty.
        if (data.video == null || data.video?.title.isNullOrEmpty()) {
            lessonVideo.visibility = View.GONE
        } else {
            lessonVideo.visibility = View.VISIBLE
            val video = data.video
            videoTitle.text = video?.title
            Glide.with(this)
                .load(video?.video_cover)
                .into(videoCover)
            videoDate.text = video?.video_length_time_show
            videoCover.setOnClickListener {
                SensorsTracker.setViewPropertiesWithMap(it, "学习", "学习-课前必看")
                // Clicking builds a one-item playlist from the current video and plays it through
                // the IMediaApi found at the "/mediaplay/videoApi" route; the cast throws if that
                // route yields anything else, including null.
                val videoList = listOf(
                    VideoItem(
                        data.video?.video_url,
                        data.video?.title,
                        duration = data.video?.video_length_time_show,
                        cover = data.video?.video_cover
                    )
                )
                val videoConfig = VideoConfig(videoList)
                (ARouter.getInstance().build("/mediaplay/videoApi").navigation() as IMediaApi).mediaPlayer.play(
                    videoConfig,
                    requireContext()
                )
            }
        }
    }

    private fun bindStudy(data: Study?) {
        if (data != null) {
            study = data
            // With "1" the drag container swallows touches and the empty state becomes its drag
            // target; "2" and "3" both target the pager and hide the empty state; any other value
            // changes neither.
            when (data.page_type) {
                "1" -> {
                    dragContainer.setOnTouchListener(ConsumeTouchListener())
                    dragContainer.targetView = requireView().findViewById(R.id.ll_study_none)
                    requireView().findViewById<View>(R.id.ll_study_none).visibility = View.VISIBLE
                }
                "2" -> {
                    dragContainer.targetView = lessonViewPager
                    requireView().findViewById<View>(R.id.ll_study_none).visibility = View.GONE
                }
                "3" -> {
                    dragContainer.targetView = lessonViewPager
                    requireView().findViewById<View>(R.id.ll_study_none).visibility = View.GONE
                }
            }
            //请假申请
            if (!data.student_leave_icon.isNullOrEmpty()) {
                leaveContainer.visibility = View.VISIBLE
                leaveContainer.setOnClickListener {
                    SensorsTracker.setViewPropertiesWithMap(it, "学习", "学习-请假")
                    val builder = Router.newBuilder()
                    builder.setPath(data.student_leave_icon!!)
                    builder.navigate(requireActivity())
                }
            } else {
                leaveContainer.visibility = View.GONE
            }
            // Video, report and tabs are filled in this order, and the tip in onResume later reads
            // the visibility these steps leave.
            showVideo(data)
            showReport(data)
            setupTabs(data, lessonTabLayout, lessonViewPager)
        }
        // The title row and top area are shown even when data is null.
        iconRelative.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.ll_study_top).visibility = View.VISIBLE
    }

    private fun loadStudy() {
        val request = LearnRepository.Factory.create().getStudy(object : RequestCallback {
            // A null exception leaves the view unchanged; otherwise the error view gets the retry
            // callback so it can restart the request.
            override fun onFailure(e: ApiException?, retry: (Boolean) -> Unit) {
                e?.let {
                    ErrorHandler.showWidgetError(StatefulViewHolder.view, e, retry)
                }
            }

            override fun onSuccess() {
                StatefulViewHolder.view?.showContent()
            }

            override fun onStart() {
                // Loading is shown only on the first load, so a reload keeps the current content
                // on screen.
                if (study == null) {
                    StatefulViewHolder.view?.showLoading()
                }
            }

        })
        // Results are moved to the main thread because bindStudy touches views.
        request.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Study> {
                override fun onNext(data: Study) {
                    // An exception while binding a malformed Study is reported instead of being
                    // thrown out of onNext.
                    try {
                        bindStudy(data)
                    } catch (e: Exception) {
                        Logger.reportException(e)
                    }
                }

                override fun onError(e: Throwable) {
                    Logger.reportException(e)
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    studyDisposable = d
                }

            })
    }

    /**
     * The close request runs without being kept or disposed, and its body is ignored; only errors
     * are logged, by CloseReportObserver.
     */
    private fun closeStudyReport(reportId: Int) {
        val r = LearnRepository.Factory.create()
            .closeStudyReport(reportId)
            .observeOn(AndroidSchedulers.mainThread())
        r.subscribe(CloseReportObserver())
    }

    private fun showReport(study: Study) {
        //Report
        if (study.reports != null && study.reports!!.size > 0) {
            for (report in study.reports!!) {
                lessonReport.visibility = View.VISIBLE
                reportTitle.tag = report.id
                reportTitle.text = report.title
                reportDescription.text = report.instructions
                requireView().findViewById<View>(R.id.ll_study_report)
                    .setOnClickListener {
                        SensorsTracker.setViewPropertiesWithMap(it, "学习", "学习-通知-阶段性测评报告-查看报告")
                        val builder = Router.newBuilder()
                        // A null detail_url throws when the banner is clicked, not while binding.
                        builder.setPath(report.detail_url!!)
                        builder.navigate(requireActivity())
                    }
                return
            }
        }
        // With no reports the banner is hidden, which also clears a banner left over from an
        // earlier bind.
        requireView().findViewById<View>(R.id.ll_study_report).visibility = View.GONE
    }

    private fun bindViews(view: View) {
        iconRelative = view.findViewById(R.id.rl_course_study_title)
        lessonTabLayout = view.findViewById(R.id.study_course_tab_layout)
        lessonViewPager = view.findViewById(R.id.study_course_viewpager)
        lessonReport = view.findViewById(R.id.ll_study_report)
        lessonVideo = view.findViewById(R.id.ll_study_video)

        videoTitle = view.findViewById(R.id.tv_course_study_class_show)
        videoCover = view.findViewById(R.id.iv_course_study_class_show)
        videoDate = view.findViewById(R.id.mainpage_visit_number)

        reportTitle = view.findViewById(R.id.tv_study_level_one)
        lessonReportClose = view.findViewById(R.id.iv_study_report_close)
        dragContainer = view.findViewById(R.id.drag_study_container)

        val picture_book = view.findViewById<View>(R.id.ll_picture_book)
        var public_class = view.findViewById<View>(R.id.ll_public_class)
        var picture_book_all = view.findViewById<View>(R.id.ll_picture_book_all)

        // Closing hides the banner at once and sends the id saved by showReport, read back from
        // the tag; for example, tag 42 becomes "42" and then 42.
        lessonReportClose.setOnClickListener {
            SensorsTracker.setViewPropertiesWithMap(it, "学习", "学习-通知-阶段性测评报告-关闭")
            if (study != null) {
                lessonReport.visibility = View.GONE
                closeStudyReport(Integer.parseInt(reportTitle.tag.toString()))
            }
        }
        reportDescription = view.findViewById(R.id.tv_study_level_two)

        studyLesson = view.findViewById(R.id.tv_lesson_name)
        // Both the lesson name and its icon open the lesson list with the current name and the
        // classroom id kept in studyLesson's tag by setupTabs and onTabSelected.
        studyLesson.setOnClickListener {
            SensorsTracker.setViewPropertiesWithMap(it, "学习", "学习-查看课节列表")
            val lessonAllIntent = Intent(
                requireActivity(),
                StudyAllClassActivity::class.java
            )
            lessonAllIntent.putExtra("class_title", studyLesson.text.toString())
            lessonAllIntent.putExtra("classroom_id", Integer.parseInt(studyLesson.tag.toString()))
            startActivity(lessonAllIntent)
        }
        studyLessonIv = view.findViewById(R.id.iv_lesson_name)
        studyLessonIv.setOnClickListener {
            SensorsTracker.setViewPropertiesWithMap(it, "学习", "学习-查看课节列表")
            val lessonAllIntent = Intent(
                requireActivity(),
                StudyAllClassActivity::class.java
            )
            lessonAllIntent.putExtra("class_title", studyLesson.text.toString())
            lessonAllIntent.putExtra("classroom_id", Integer.parseInt(studyLesson.tag.toString()))
            startActivity(lessonAllIntent)
        }
        // Tab listeners are added once per view here, not on each bind, so repeated binds don't
        // stack them.
        bindTabListeners(lessonTabLayout, lessonViewPager)

        view.findViewById<LinearLayout>(R.id.ll_course_all_class).setOnClickListener {
            val lessonAllIntent = Intent(
                activity,
                StudyLessonActivity::class.java
            )
            startActivity(lessonAllIntent)
            SensorsTracker.setViewPropertiesWithMap(it, "学习", "全部课程")
        }

        picture_book.setOnClickListener {
            val newBuilder = Router.newBuilder()
            newBuilder.withParams("/drawablebooks/main")
            newBuilder.navigate(requireContext())

            SensorsTracker.setViewPropertiesWithMap(it, "学习", "绘本馆")
        }

        picture_book_all.setOnClickListener {
            val newBuilder = Router.newBuilder()
            newBuilder.withParams("/drawablebooks/main")
            newBuilder.navigate(requireContext())
            SensorsTracker.setViewPropertiesWithMap(it, "学习", "绘本馆")
        }

        public_class.setOnClickListener {
            val newBuilderPublic = Router.newBuilder()
            newBuilderPublic.withParams("/mainpage/PublicClass")
            newBuilderPublic.navigate(requireContext())
            SensorsTracker.setViewPropertiesWithMap(it, "学习", "公开课")
        }

        // A stored line_id of 1, which is also the default when none is stored, shows the
        // picture-book and public-class entries and hides the combined picture-book entry; any
        // other value does the reverse.
        if (SPUtils.getInstance().getInt("line_id", 1) == 1) {
            picture_book.visibility = View.VISIBLE
            public_class.visibility = View.VISIBLE
            picture_book_all.visibility = View.GONE
        } else {
            picture_book.visibility = View.GONE
            public_class.visibility = View.GONE
            picture_book_all.visibility = View.VISIBLE
        }

    }

    /**
     * Clears the old tabs and fragments, then builds one tab and fragment for each tab bar, giving
     * the i-th fragment the i-th schedule when one exists; tabs without a schedule get fragments
     * with no arguments.
     */
    private fun setupTabs(study: Study, tableLayout: TabLayout, pager: ViewPager) {
        tableLayout.removeAllTabs()
        classFragments.clear()
        var pos = 0
        study.tab_bars?.let { it ->
            for ((i, tabBar) in it.withIndex()) {
                val fragment = ClassTypeFragment()
                study.student_task?.schedule_list?.let {
                    if (it.size > i) {
                        passSchedule(it[i], fragment)
                    }
                }
                classFragments.add(fragment)
                val tabItem = tableLayout.newTab()
                val tabView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.mainpage_lesson_item_view, null)
                (tabView as LessonTitleItemView).setItemName(tabBar.title!!)
                tabView.hideMessageCount()
                // A default page is drawn as selected only when no index is saved under
                // "lessonName" (-1).
                if (tabBar.is_default_page != null && tabBar.is_default_page!! == 1) {
                    if (SPUtils.getInstance().getInt("lessonName", -1) == -1) {
                        tabView.setItemSelected(true)
                        pos = i
                    } else
                        tabView.setItemSelected(false)
                } else {
                    tabView.setItemSelected(false)
                }
                tabItem.customView = tabView
                // Adding a tab as selected fires onTabSelected from bindTabListeners, which stores
                // its index under "lessonName"; a second default tab in the same loop would then
                // see a saved index.
                if (tabBar.is_default_page != null && tabBar.is_default_page!! == 1) {
                    if (SPUtils.getInstance().getInt("lessonName", -1) == -1) {
                        tableLayout.addTab(tabItem, true)
                    } else
                        tableLayout.addTab(tabItem, false)
                } else {
                    tableLayout.addTab(tabItem, false)
                }
            }
        }
        // the last selected tab wins over the default page
        pos = SPUtils.getInstance().getInt("lessonName", pos)
        // An index that no longer matches a tab makes getTabAt return null, so nothing is selected
        // here.
        val tab = tableLayout.getTabAt(pos)
        tab?.select()
        // The lesson name and classroom id are filled here only while the tag is still empty,
        // meaning the first bind; after that onTabSelected keeps them. getOrNull yields null when
        // there is no schedule at pos.
        if (studyLesson.getTag() == null) {
            studyLesson.text =
                study.student_task?.schedule_list?.getOrNull(pos)?.course?.name_CN
            studyLesson.setTag(study.student_task?.schedule_list?.getOrNull(pos)?.classroom?.classroom_id)
        }
        // The lesson section is shown only when at least one tab was built.
        if (classFragments.size > 0) {
            requireView().findViewById<View>(R.id.ll_study_lesson).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.ll_study_lesson).visibility = View.GONE
        }
        pager?.let {
            // Each bind gets a new adapter over the fresh fragment list, hosted in this fragment's
            // child fragment manager.
            it.adapter = FragmentAdapter(classFragments, childFragmentManager, 1)
        }
        // The pager is moved after its adapter is set, so the page matches the selected tab; for
        // example, a saved index 2 opens the third page even when tab 0 is the default.
        pager.setCurrentItem(pos, false)
    }

    private fun passSchedule(list: ScheduleList, fragment: Fragment) {
        val bundle = Bundle()
        bundle.putSerializable("schedule", list)
        bundle.putString("type", "study")
        fragment.arguments = bundle
    }

    private fun bindTabListeners(layout: TabLayout, pager: ViewPager?) {
        layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabItem = tab?.customView
                if (tabItem != null) {
                    (tabItem as LessonTitleItemView).setItemSelected(false)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab?.position
                // Persisting the index lets setupTabs restore this tab on the next bind.
                SPUtils.getInstance().put("lessonName", position!!)

                try {
                    // An index past the schedule list throws and is swallowed, so the previous
                    // lesson name and id stay.
                    studyLesson.text =
                        study?.student_task?.schedule_list?.get(position)?.course?.name_CN
                    studyLesson.setTag(study?.student_task?.schedule_list?.get(position)?.classroom?.classroom_id)
                } catch (e: Exception) {
                }

                val tabItem = tab?.customView
                if (position == position) {
                    SensorsDataAPI.sharedInstance().ignoreView(layout)
                    SensorsTracker.setViewProperties(layout, "学习", "学习-第${position}节课")
                    SensorsTracker.setViewPropertiesWithMap(
                        layout,
                        "学习",
                        "学习-第${position}节课"
                    )

                }
                if (tabItem != null) {
                    (tabItem as LessonTitleItemView).setItemSelected(true)
                    try {
                        // The pager moves only when the position is below its page count.
                        if (pager != null && tab!!.position < (pager.adapter?.count ?: 0)) {
                            pager?.setCurrentItem(tab.position, false)
                        }
                    } catch (e: Exception) {
                    }
                }

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // Swiping pages selects the matching tab; selecting an already selected tab reaches only
        // onTabReselected, which does nothing, so the two listeners don't loop.
        pager?.addOnPageChangeListener(TabPageChangeListener(layout))
    }
}

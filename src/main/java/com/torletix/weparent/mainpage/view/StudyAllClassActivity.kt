/*
 * Shows every lesson type of one classroom as tabs over swipeable pages, with an optional reserve
 * action in the title bar. onCreate builds the header, wires the tab/pager listeners and starts
 * the load; each AllLesson the repository emits is stored in the lesson field and passed to
 * updateReserveButton. That method then calls populateTabs, which rebuilds the tabs, fragments and
 * adapter. The stateful view is switched to loading, content or error by the request callback. The
 * tab listener and the page listener keep the selected tab and the visible page in step.
 */
package com.torletix.weparent.mainpage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.torletix.client.http.exception.ApiException
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.LearnRepository
import com.torletix.weparent.mainpage.repository.entity.AllLesson
import app.analytics.SensorsTracker
import app.home.schedule.FragmentAdapter
import app.log.Logger
import app.net.ErrorHandler
import app.permission.PermissionHelper
import app.permission.ScheduleFragmentArgs
import app.request.RequestCallback
import app.router.Router
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class StudyAllClassActivity : AppCompatActivity() {
    private lateinit var titleBar: WidgetTitleBar
    /**
     * Reassigned once per tab bar in populateTabs, so after a rebuild it holds the last tab bar's
     * classroom id. onCreate uses its own local value instead.
     */
    private var classroomId = 0
    private var statefulView: WidgetStatefulView? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null

    private var noCourseView: View? = null
    private var lessonView: View? = null
    private var classroomDisposable: Disposable? = null

    /**
     * Kept so the tab listener can look up the selected tab's title for the analytics label.
     */
    private var lesson: AllLesson? = null
    private var lessonNo: Int = 1
    /**
     * Owned by this activity and handed to the pager adapter. populateTabs clears it before
     * refilling, so its indices match the tab positions.
     */
    private var fragments = ArrayList<ClassTypeFragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from the intent, defaulting to 0 when absent. This local, not the field, is passed
        // to loadClassroomList.
        val classroomId = intent.getIntExtra("classroom_id", 0)
        val title = intent.getStringExtra("class_title")
        setContentView(R.layout.mainpage_activity_all_class)
        titleBar = findViewById(R.id.simple_header)
        titleBar.setTitleBarImmerse(window, 0)
        if (!title.isNullOrEmpty()) {
            titleBar.middleTextView?.text = title
        }
        PermissionHelper.setLightStatusBar(this)
        titleBar.leftImageView?.setImageDrawable(
                getDrawable(R.drawable.mainpage_icon_back_arrow)
        )
        titleBar.showLeftImage()
        titleBar.addLeftCallback {
            finish()
            true
        }

        statefulView = findViewById(R.id.sateful)
        noCourseView = findViewById(R.id.study_course_none)
        lessonView = findViewById(R.id.study_course_lesson)
        tabLayout = findViewById(R.id.study_course_tab_layout)
        viewPager = findViewById(R.id.study_course_viewpager)
        // Listeners are registered before any tabs exist, so the tabs added later in populateTabs
        // already drive the pager.
        setupTabs(tabLayout!!, viewPager!!)
        loadClassroomList(classroomId)
    }

    override fun onDestroy() {
        // Stops the pending request so its callbacks cannot update views after the activity is
        // gone.
        classroomDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * A null lesson changes nothing. Otherwise the reserve action is shown only when zj_course_url
     * is non-empty, and the tabs are rebuilt in both cases.
     */
    private fun updateReserveButton(lesson: AllLesson?) {
        if (lesson != null) {
            if (!lesson.zj_course_url.isNullOrEmpty()) {
                titleBar.rightTitle?.text = "预约"
                titleBar.rightTitle?.visibility = View.VISIBLE
                titleBar.rightTitle?.setOnClickListener {
                    SensorsTracker.instance.setViewPropertiesWithMap(
                            it,
                            "课节列表",
                            "课节详情-预约"
                    )
                    val routerBuilder = Router.newBuilder()
                    // The lambda captures this lesson, so a later reload that hides the button
                    // leaves the old listener attached but unreachable.
                    routerBuilder.setPath(lesson.zj_course_url!!)
                    routerBuilder.navigate(this)
                }
            } else {
                titleBar.rightTitle?.visibility = View.GONE
            }
            populateTabs(lesson, tabLayout, viewPager)
        }
    }

    fun loadClassroomList(classroomId: Int) {
        // The RequestCallback drives the stateful view: loading on start, content on success, and
        // on failure the error widget with the supplied retry handler.
        val source = LearnRepository.Factory.create().getClassroomList(classroomId, object : RequestCallback {
            override fun onFailure(error: ApiException?, retryHandler: (Boolean) -> Unit) {
                if (error != null) {
                    ErrorHandler.instance.showWidgetError(statefulView, error, retryHandler)
                }
            }

            override fun onSuccess() {
                statefulView?.run { showContent() }
            }

            override fun onStart() {
                statefulView?.run { showLoading() }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
        source.subscribe(object : Observer<AllLesson> {
            override fun onSubscribe(d: Disposable) {
                // Any earlier subscription is disposed first, so repeated loads keep only one live
                // request.
                classroomDisposable?.dispose()
                classroomDisposable = d

            }

            override fun onNext(data: AllLesson) {


                // An exception while building tabs is reported rather than propagated into the
                // stream.
                try {
                    lesson = data
                    updateReserveButton(lesson)
                } catch (e: Exception) {
                    Logger.instance.reportException(e)
                }

            }

            override fun onError(e: Throwable) {
                Logger.instance.reportException(e)
            }

            override fun onComplete() {

            }
        })
    }

    fun populateTabs(lesson: AllLesson, tabLayout: TabLayout?, viewPager: ViewPager?) {
        tabLayout?.removeAllTabs()
        fragments.clear()
        // Stays 0 when no tab bar is marked default. When several are marked, the last one wins.
        var defaultIndex = 0
        lesson.tab_bars?.let {
            it.forEachIndexed { index, tagBar ->
                classroomId = lesson.tab_bars!![index].classroom_id!!
                lessonNo = lesson.tab_bars!![index].lesson_no
                fragments.add(ClassTypeFragment().apply {
                    // A fragment gets the schedule entry at its own index when one exists. For
                    // example, with 3 tab bars and 2 schedule entries, the third fragment gets
                    // null.
                    if (lesson.schedule_list != null) {
                        val list = lesson.schedule_list!!
                        if (list.size > index) {
                            ScheduleFragmentArgs.attachArguments(list[index], classroomId, lessonNo, "allClass", this)
                        } else {
                            ScheduleFragmentArgs.attachArguments(null, classroomId, lessonNo, "allClass", this)
                        }
                    } else {
                        ScheduleFragmentArgs.attachArguments(null, classroomId, lessonNo, "allClass", this)
                    }
                })
                val tab = tabLayout!!.newTab()
                val view = LayoutInflater.from(this).inflate(R.layout.mainpage_lesson_item_view, null) as LessonTitleItemView
                val title = tagBar.title
                view.setItemName(title!!)
                view.hideMessageCount()
                // The custom view's look is set here because the selection callbacks only react to
                // later changes.
                if (tagBar.is_default_tab != 1) {
                    view.setItemSelected(false)
                } else {
                    defaultIndex = index
                    view.setItemSelected(true)
                }
                tab.customView = view
                if (tagBar.is_default_tab != 1) {
                    tabLayout.addTab(tab, false)
                } else {
                    tabLayout.addTab(tab, true)
                }
            }
        }

        // An empty or null tab_bars list shows the no-course view instead of the lesson area.
        if (fragments.size > 0) {
            lessonView?.visibility = View.VISIBLE
            noCourseView?.visibility = View.GONE
        } else {
            lessonView?.visibility = View.GONE
            noCourseView?.visibility = View.VISIBLE
        }

        if (viewPager != null) {
            // A fresh adapter is built over the just-rebuilt fragment list each time, replacing
            // the old one.
            viewPager.adapter = FragmentAdapter(fragments, supportFragmentManager, 1)
        }
        viewPager?.setCurrentItem(defaultIndex, false)
        // Select the default tab once the tab layout has been laid out
        tabLayout?.run {
            // The delay lets the tab layout finish laying out before the default tab is selected.
            postDelayed({
                val tab = getTabAt(defaultIndex)
                tab?.select()
            }, 100)
        }
    }

    fun setupTabs(tabLayout: TabLayout, viewPager: ViewPager) {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // Fires both for user taps and for tabs added with selection, so it runs during
            // populateTabs too.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val i = tab?.position
                if (i != null && i == i) {
                    SensorsTracker.instance.setViewPropertiesWithMap(tabLayout,
                            "全部课程", "全部课程-" + lesson?.tab_bars!![i].title)
                }
                val view = tab?.customView
                if (view != null) {
                    val lessonView = view as LessonTitleItemView
                    lessonView.setItemSelected(true)
                    // The pager jumps without animation so the page matches the tapped tab.
                    viewPager.setCurrentItem(tab!!.position, false)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val view = tab?.customView
                if (view != null) {
                    val lessonView = view as LessonTitleItemView
                    // Resets the custom view's look when another tab takes the selection.
                    lessonView.setItemSelected(false)
                }
            }

        })

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Selecting the tab that is already selected only reaches the empty onTabReselected,
            // so the tab/pager sync does not loop.
            override fun onPageSelected(position: Int) {
                val tabAt = tabLayout.getTabAt(position)
                tabAt?.select()
            }

        })

    }

}

/*
 * Shows a month calendar of lessons and, below it, tabbed class pages for the selected day. On
 * creation it reads the calendar's current date into the shared year, month and day strings and
 * requests that month's lessons. The month response marks lesson days on the calendar. If the
 * selected date is among them, the day's lessons are requested, and that response rebuilds the
 * tabs and their pager fragments. Calendar taps reload the day, while calendar scrolls reload the
 * month. Tabs and pager pages are kept in step in both directions. Every request subscription is
 * held in one CompositeDisposable that is cleared on destroy.
 */
package com.torletix.weparent.mainpage.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.torletix.client.http.exception.ApiException
import com.torletix.libwidget.WidgetStatefulView
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.LearnRepository
import com.torletix.weparent.mainpage.repository.entity.MonthLesson
import com.torletix.weparent.mainpage.repository.entity.TodayLesson
import com.torletix.weparent.mainpage.scroll.CalendarLinearLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import app.net.ErrorHandler
import app.analytics.SensorsTracker
import app.home.schedule.FragmentAdapter
import app.log.Logger
import app.permission.ScheduleFragmentArgs
import app.permission.PermissionHelper
import app.request.RequestCallback
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class StudyListActivity : AppCompatActivity(), View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {

    /**
     * Switched to loading, content or an error state by the request callbacks in loadTodayList and
     * loadMonthList.
     */
    private var statefulView: WidgetStatefulView? = null

    private var monthDayText: TextView? = null
    private var calendarView: CalendarView? = null
    private var monthNameText: TextView? = null

    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null

    private var courseNoneView: View? = null
    private var noneIconView: View? = null

    private var lessonView: View? = null

    /**
     * The selected date as strings, with month and day zero-padded (month 3 becomes "03"); joined
     * with "-" they form the request keys and the value compared against month list dates.
     */
    private var year: String? = null
    private var month: String? = null
    private var day: String? = null

    /**
     * Its tag holds the selected class's classroom id, which the click handler parses back to an
     * Int for StudyAllClassActivity.
     */
    private lateinit var lessonNameText: TextView
    /**
     * Scratch values overwritten for each tab in setupTabs and passed into that tab's fragment
     * arguments; lessonNo carries over from the previous tab when a tab supplies none.
     */
    private var classroomId: Int = 0
    /**
     * Latest day response, kept so the tab listener can look up the course name and classroom for
     * a selected tab position.
     */
    private var todayLesson: TodayLesson? = null
    private var lessonNo: Int = 1

    /**
     * One fragment per tab bar, cleared and rebuilt on each setupTabs call.
     */
    private var fragments: ArrayList<ClassTypeFragment> = arrayListOf()
    private val disposables = CompositeDisposable()

    /**
     * Clearing the disposables first stops pending responses from touching views of a destroyed
     * activity.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Views must be found before bindTabListeners and loadCurrentDate, and the tab listener must
     * be bound before any data arrives so that the tab selections made in setupTabs update the
     * pager and lesson name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mainpage_activity_course_list)
        val simpleHeader = findViewById<WidgetTitleBar>(R.id.simple_header)
        simpleHeader.setTitleBarImmerse(window, 0)
        PermissionHelper.setLightStatusBar(this)
        simpleHeader.leftImageView?.setImageDrawable(getDrawable(R.drawable.mainpage_icon_back_arrow))
        simpleHeader.showLeftImage()
        simpleHeader.addLeftCallback {
            finish()
            true
        }
        simpleHeader.rightTitle?.text = ""
        simpleHeader.rightTitle?.visibility = View.GONE

        simpleHeader.rightTitle?.setOnClickListener { v ->
            SensorsTracker.setViewPropertiesWithMap(v, "", "")
            val intent = Intent(this, StudyLessonActivity::class.java)
            this@StudyListActivity.startActivity(intent)
        }
        statefulView = findViewById(R.id.sateful)
        monthDayText = findViewById(R.id.tv_month_day)

        var rl_tool = findViewById<RelativeLayout>(R.id.rl_tool)
        calendarView = findViewById(R.id.calendarView)

        monthNameText = findViewById(R.id.tv_bg_calendar)
        val linearLayout = findViewById<CalendarLinearLayout>(R.id.linearLayout)
        findViewById<View>(R.id.iv_left_calendar).setOnClickListener {
            SensorsTracker.setViewPropertiesWithMap(it, "", "")
            // 点击前往上一个月
            calendarView?.scrollToPre(true)
        }
        findViewById<View>(R.id.iv_right_calendar).setOnClickListener {
            SensorsTracker.setViewPropertiesWithMap(it, "", "")
            // 点击前往下一个月
            calendarView?.scrollToNext(true)
        }

        // 日历滑动监听
        calendarView?.setOnCalendarSelectListener(this)
        // 年份切换监听
        calendarView?.setOnYearChangeListener(this)

        calendarView?.curYear
        // Header shows year and month unpadded, e.g. month 3 appears as "3", unlike the
        // zero-padded request keys.
        monthDayText?.text = calendarView?.curYear.toString() + "." + calendarView?.curMonth.toString()

        // 设置月份背景水印
        val curMonth = calendarView!!.curMonth
        setMonthName(curMonth)

        tabLayout = findViewById(R.id.study_course_tab_layout)
        viewPager = findViewById(R.id.study_course_viewpager)

        courseNoneView = findViewById(R.id.study_course_none)
        noneIconView = findViewById(R.id.iv_study_course_none)

        lessonView = findViewById(R.id.study_course_lesson)

        lessonNameText = findViewById(R.id.tv_lesson_name)
        lessonNameText.setOnClickListener {
            val intent = Intent(this, StudyAllClassActivity::class.java)
            if (!lessonNameText.text.isNullOrEmpty()) {
                intent.putExtra("class_title", lessonNameText.text.toString())
            }
            // The tag is null until setupTabs or a tab selection stores a classroom id, in which
            // case no id extra is sent.
            if (lessonNameText.tag != null) {
                intent.putExtra("classroom_id", lessonNameText.tag.toString().toInt())
            }
            startActivity(intent)
        }

        // The !! assertions throw if the layout lacks either view.
        bindTabListeners(tabLayout!!, viewPager!!)

        loadCurrentDate()
    }

    /**
     * Requests the month as "year-MM", e.g. month 3 gives "-03" after the year; day is kept for
     * the later match in applyMonthLesson.
     */
    private fun loadCurrentDate() {
        year = calendarView?.curYear.toString()
        month = formatTwoDigits(calendarView!!.curMonth)
        day = formatTwoDigits(calendarView!!.curDay)
        loadMonthList("$year-$month")
    }

    /**
     * Values outside 1 to 12 match no branch and leave the previous text in place.
     */
    private fun setMonthName(curMonth: Int) {
        when (curMonth) {
            1 -> monthNameText?.text = "January"
            2 -> monthNameText?.text = "February"
            3 -> monthNameText?.text = "March"
            4 -> monthNameText?.text = "April"
            5 -> monthNameText?.text = "May"
            6 -> monthNameText?.text = "June"
            7 -> monthNameText?.text = "July"
            8 -> monthNameText?.text = "August"
            9 -> monthNameText?.text = "September"
            10 -> monthNameText?.text = "October"
            11 -> monthNameText?.text = "November"
            12 -> monthNameText?.text = "December"
        }
    }

    /**
     * RequestCallback drives the stateful view: loading on start, content on success, error on
     * failure. Results are delivered on the main thread. todayLesson is stored before the tabs are
     * built so that onTabSelected, which fires while tabs are added, can read it. Exceptions from
     * building tabs are reported rather than crashing the activity.
     */
    private fun loadTodayList(date: String) {
        val learnRepository = LearnRepository.Factory.create()
        learnRepository.getTodayList(
            date,
            object : RequestCallback {
                override fun onSuccess() {
                    statefulView?.showContent()
                }

                override fun onFailure(exception: ApiException?, toggle: (Boolean) -> Unit) {
                    // A null exception leaves the stateful view in whatever state it was in.
                    if (exception != null) {
                        ErrorHandler.showWidgetError(statefulView, exception, toggle)
                    }
                }

                override fun onStart() {
                    statefulView?.showLoading()
                }
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<TodayLesson> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(data: TodayLesson) {
                    try {
                        todayLesson = data
                        applyTodayLesson(data)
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

    /**
     * Same flow as loadTodayList, except onStart shows no loading state, so scrolling the calendar
     * does not cover the page.
     */
    private fun loadMonthList(month: String) {
        val learnRepository = LearnRepository.Factory.create()
        learnRepository.getMonthList(
            month,
            object : RequestCallback {
                override fun onSuccess() {
                    statefulView?.showContent()
                }

                override fun onFailure(exception: ApiException?, toggle: (Boolean) -> Unit) {
                    if (exception != null) {
                        ErrorHandler.showWidgetError(statefulView, exception, toggle)
                    }
                }

                override fun onStart() { }
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MonthLesson> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(data: MonthLesson) {
                    try {
                        applyMonthLesson(data)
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

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    /**
     * Replaces the header with the year alone until the next date selection rewrites it.
     */
    override fun onYearChange(calendarYear: Int) {
        monthDayText!!.text = calendarYear.toString()
    }

    @SuppressLint("")
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        monthDayText!!.text = calendar.year.toString() + "." + calendar.month.toString()

        year = calendar.year.toString()
        month = formatTwoDigits(calendar.month)
        day = formatTwoDigits(calendar.day)

        // 设置月份背景水印
        setMonthName(calendar.month)

        if (isClick) {
            loadTodayList("$year-$month-$day")
        } else {
            loadMonthList("$year-$month")
        }
    }

    /**
     * Pads single digits with a leading zero: 7 gives "07", 12 stays "12".
     */
    private fun formatTwoDigits(time: Int): String {
        if (time < 10) {
            return '0'.toString() + time.toString()
        }
        return time.toString()
    }

    /**
     * Each date_list entry is split on "-". Entries with at least three parts are marked with
     * their status text as the scheme. Each mark is keyed by the string form of a Calendar built
     * from the same fields, which is the form setSchemeDate is given here. Every entry is also
     * compared with the selected "year-month-day" string. A match shows the lesson area and loads
     * that day; no match shows the empty views.
     */
    private fun applyMonthLesson(data: MonthLesson) {
        var hasCurrentMonth = false
        if (!data.date_list.isNullOrEmpty()) {
            val map = HashMap<String, Calendar>()
            for (item in data.date_list!!) {
                item.date?.split("-")?.let {
                    if (it.size >= 3) {
                        // 设置课表背景提示
                        val keyCalendar = buildCalendar(it[0].toInt(), it[1].toInt(), it[2].toInt(), -0x86df6b, item.status.toString())
                        val scheme = keyCalendar.toString()
                        val schemeCalendar = buildCalendar(it[0].toInt(), it[1].toInt(), it[2].toInt(), -0x86df6b, item.status.toString())
                        map[scheme] = schemeCalendar
                    }
                }

                if (item.date!! == "$year-$month-$day") {
                    hasCurrentMonth = true
                }
            }

            // Not called for an empty or null date list, so this method sets no marks for such a
            // month.
            calendarView!!.setSchemeDate(map)

        }
        // These visibilities are set again by setupTabs once the day's data arrives, based on how
        // many tabs were built.
        if (hasCurrentMonth) {
            loadTodayList("$year-$month-$day")

            // 显示课表
            lessonView?.visibility = View.VISIBLE
            courseNoneView?.visibility = View.GONE
            noneIconView?.visibility = View.GONE
        } else {
            lessonView?.visibility = View.GONE
            courseNoneView?.visibility = View.VISIBLE
            noneIconView?.visibility = View.VISIBLE
        }
    }

    private fun applyTodayLesson(data: TodayLesson) {
        setupTabs(data, tabLayout, viewPager)
    }

    /**
     * Copies the date fields plus the scheme colour and text into a fresh Calendar for the scheme
     * map.
     */
    private fun buildCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar {
        var calendar = Calendar()
        calendar.setYear(year)
        calendar.setMonth(month)
        calendar.setDay(day)
        calendar.setSchemeColor(color)
        calendar.setScheme(text)
        return calendar
    }

    /**
     * Rebuilds the tabs and fragments from scratch on each call. Each tab takes its classroom id
     * from its own tab bar, or else from the list item at the same index. The tab flagged
     * is_default_tab == 1 is added as selected, and its index becomes the pager's starting page.
     * When no tab is flagged, the first tab is selected explicitly. A new adapter is created each
     * time over the shared fragments list.
     */
    private fun setupTabs(data: TodayLesson, tabLayout: TabLayout?, viewPager: ViewPager?) {
        var defaultSelectedIndex = 0
        tabLayout?.removeAllTabs()
        fragments.clear()

        data.tab_bars?.forEachIndexed { index, tabBar ->
            if (data.tab_bars!![index].classroom_id != null) {
                classroomId = data.tab_bars!![index].classroom_id!!
            } else {
                // The !! throws when neither source has a classroom id; the exception propagates
                // to the try/catch in loadTodayList's onNext.
                classroomId = data.list?.get(index)?.classroom?.classroom_id!!
            }
            if (data.tab_bars!![index].lesson_no != null) {
                lessonNo = data.tab_bars!![index].lesson_no
            }

            fragments.add(ClassTypeFragment().also {
                // Tab bars beyond the end of data.list get fragments with a null list item.
                if (data.list != null && data.list!!.size > index) {
                    ScheduleFragmentArgs.attachArguments(data.list?.get(index), classroomId, lessonNo, "", it)
                } else {
                    ScheduleFragmentArgs.attachArguments(null, classroomId, lessonNo, "", it)
                }
            })

            val tab = tabLayout!!.newTab()
            val tabItem = LayoutInflater.from(this@StudyListActivity).inflate(R.layout.mainpage_lesson_item_view, null) as LessonTitleItemView
            tabItem.setItemName(tabBar.title!!)
            tabItem.hideMessageCount()
            if (tabBar.is_default_tab == 1) {
                tabItem.setItemSelected(true)
                defaultSelectedIndex = index
            } else {
                tabItem.setItemSelected(false)
            }
            tab.customView = tabItem

            if (tabBar.is_default_tab == 1) {
                // Adding a tab as selected fires onTabSelected right away. On the first call the
                // pager has no adapter yet, so the count check there skips paging; the
                // setCurrentItem at the end covers it.
                tabLayout.addTab(tab, true)
            } else {
                tabLayout.addTab(tab, false)
            }
        }

        if (defaultSelectedIndex == 0 && tabLayout != null) {
            tabLayout.getTabAt(0)?.select()
        }

        // 第一个作为默认班课名称显示
        if (!data.list.isNullOrEmpty()) {
            // Runs after the tab selections in the loop, so the first list item's name and id
            // replace whatever onTabSelected set for the default tab.
            lessonNameText.text = data.list?.get(0)?.course?.name_CN
            lessonNameText.tag = data.list?.get(0)?.classroom?.classroom_id
        }
        // The fragment count equals the number of tab bars, so a response with no tab bars shows
        // the empty views.
        if (fragments.size > 0) {
            // 显示班课
            lessonView?.visibility = View.VISIBLE
            courseNoneView?.visibility = View.GONE
            noneIconView?.visibility = View.GONE
        } else {
            // 没有班课
            lessonView?.visibility = View.GONE
            courseNoneView?.visibility = View.VISIBLE
            noneIconView?.visibility = View.VISIBLE
        }

        if (viewPager != null) {
            viewPager.adapter = FragmentAdapter(fragments, supportFragmentManager, 1)
        }

        // Moves to the default page without animation; a null pager is skipped.
        viewPager?.setCurrentItem(defaultSelectedIndex, false)
    }

    /**
     * Syncs tabs and pages both ways. Selecting a tab moves the pager, and a page change selects
     * the matching tab through TabPageListener. Selecting a tab that is already selected
     * dispatches a reselect in TabLayout, which is a no-op here, so the two listeners do not loop.
     */
    private fun bindTabListeners(layout: TabLayout, pager: ViewPager?) {
        layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // The custom view is assumed to be a LessonTitleItemView, as setupTabs creates; any
            // other view type would throw here.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val customTabView = tab?.customView
                if (customTabView != null) {
                    (customTabView as LessonTitleItemView).setItemSelected(false)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val index = tab?.position
                try {
                    // An out-of-range index or null list element throws, the empty catch swallows
                    // it, and the name stays unchanged; if todayLesson or its list is null, the
                    // text becomes null.
                    lessonNameText.text = todayLesson?.list?.let { it[index!!]?.course?.name_CN }
                    lessonNameText.tag = todayLesson?.list?.let { it[index!!]?.classroom?.classroom_id }
                } catch (e: Exception) {
                }

                val customTabView = tab?.customView
                if (index != null) {
                    // The tab position is reported to analytics as a string property.
                    SensorsDataAPI.sharedInstance().ignoreView(layout)
                    SensorsTracker.setViewProperties2(layout, "", "${index}")
                    SensorsTracker.setViewPropertiesWithMap(layout, "", "${index}")
                }
                if (customTabView != null) {
                    (customTabView as LessonTitleItemView).setItemSelected(true)
                    try {
                        // The count check skips paging when the adapter is absent or has fewer
                        // pages than tabs, as during tab creation.
                        if (tab!!.position < (pager!!.adapter?.count ?: 0)) {
                            pager!!.setCurrentItem(tab.position, false)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        })
        pager?.addOnPageChangeListener(TabPageListener(layout))
    }
}

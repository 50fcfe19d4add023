/*
 * Drives the main page's study tab and the screens it opens under Robolectric, and checks what
 * they show against the schedule the local server hands out. Each test signs in through studyTab,
 * which builds MainActivity, selects the study tab and waits until StudyFragment shows either
 * class tabs or its empty view. Helpers then search the view tree by id and by text to find lesson
 * pages and cards. After each tap, the test reaches the next screen through AppHost.next or
 * through the intents the shadow application recorded. Before each test the token is cleared and
 * the routes are registered, so accounts and routes do not carry over from one test to the next.
 */
package com.torletix.weparent.mainpage

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.player.playlist.VideoConfig
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.haibin.calendarview.CalendarView
import com.torletix.hybrid.WebViewActivity
import com.torletix.weparent.AppHost
import com.torletix.weparent.mainpage.view.LessonTitleItemView
import com.torletix.weparent.mainpage.view.StudyAllClassActivity
import com.torletix.weparent.mainpage.view.StudyFragment
import com.torletix.weparent.mainpage.view.StudyLessonActivity
import com.torletix.weparent.mainpage.view.StudyListActivity
import com.torletix.weparent.mainpage.widget.SimpleTabLayout
import com.torletix.weparent.moudlereach.view.ClassAfterVideoActivity
import com.torletix.weparent.moudlereach.view.ClassHomeworkActivity
import login.TokenStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The study tab and its screens against the server replacement's seeded schedule (lessons dated from today). */
@RunWith(RobolectricTestRunner::class)
class StudyJobsTest {
    /**
     * Only reads AppHost.server, so any work its getter does happens once, before the first test
     * of the class.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.server
        }
    }

    /**
     * The Robolectric application, whose shadow records the activities that the tested screens
     * start.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun routes() {
        // Cleared first, so a sign-in left over from an earlier test does not decide which account
        // the study tab loads.
        TokenStore.clearToken()
        AppHost.registerRoutes()
    }

    /** Signs in, opens the main page and its study tab; returns the study tab's view once its classes have loaded. */
    private fun studyTab(mobile: String = "13800138001", password: String = "abc12345"): View {
        // Sign-in comes before MainActivity is built, so the activity starts with this account
        // already signed in.
        AppHost.signIn(mobile, password)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Index 1 is the tab whose fragment is the StudyFragment looked up on the next line.
        main.findViewById<SimpleTabLayout>(R.id.simple_tab_layout).selectTab(1)
        val study = main.supportFragmentManager.fragments.first { it is StudyFragment }
        // Loading is asynchronous, so this waits for either outcome: at least one class tab, or a
        // visible empty-state view for an account without classes. The fragment's view stays null
        // until it has been created, which makes the check false until then.
        AppHost.idleUntil {
            study.view?.let { it.findViewById<TabLayout>(R.id.study_course_tab_layout).tabCount > 0 || it.findViewById<View>(R.id.ll_study_none).visibility == View.VISIBLE } == true
        }
        return study.requireView()
    }

    /**
     * Reads each title from the tab's LessonTitleItemView custom view rather than from the tab
     * text; a tab without that view fails on the null assertion.
     */
    private fun TabLayout.titles() = (0 until tabCount).map { (getTabAt(it)!!.customView as LessonTitleItemView).pushTextView!!.text.toString() }

    /**
     * Depth-first search of this view and all its descendants for every view with the given id,
     * this view first and the rest in layout order. For example, a page holding three cards
     * returns all three card_study_work views. Passing View.NO_ID collects every view that has no
     * id.
     */
    private fun View.all(id: Int): List<View> =
        (if (this.id == id) listOf(this) else emptyList()) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(id) } } ?: emptyList())

    /**
     * Texts of all views with the given id; throws a ClassCastException if any matching view is
     * not a TextView.
     */
    private fun View.texts(id: Int) = all(id).map { (it as TextView).text.toString() }

    /**
     * Returns the first card whose work-name or class-record text equals the title; throws
     * NoSuchElementException when none matches, so a missing card fails the test here.
     */
    private fun card(root: View, title: String) =
        root.all(R.id.card_study_work).first { title in it.texts(R.id.tv_work_name) + it.texts(R.id.tv_class_record) }

    /** Taps the lesson card titled [title] and returns the screen the app started and its launch_param. */
    private fun tapCard(root: View, title: String): Pair<String, String> {
        // The card may start its screen from posted work, so the wait peeks at the queue, which
        // leaves the intent in place for the read below.
        card(root, title).performClick()
        AppHost.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent from the queue, so a later tap is not mistaken
        // for this one.
        val intent = shadowOf(app).nextStartedActivity
        return intent.component!!.className to intent.getStringExtra("launch_param")!!
    }

    /** The page of the lesson named [lesson] (its own, not a screen holding several) once its cards are shown. */
    private fun lessonPage(root: View, lesson: String, cards: Int = 5): View {
        // A lambda so that each poll searches again. A page matches only when its lesson-name
        // texts are exactly this one name, which leaves out containers that list several lessons.
        val page = { root.all(R.id.sateful).firstOrNull { it.texts(R.id.tv_study_class_name) == listOf(lesson) } }
        // Waits for the card count, 5 by default; a lesson with an extra card, such as last week's
        // lesson in the last test, passes 6.
        AppHost.idleUntil { page()?.all(R.id.card_study_work)?.size == cards }
        return page()!!
    }

    /** Taps the lesson's 课后视频, 课后作业 and 课表 cards: the player plays its after-class [video], the homework screen
     *  shows its [homework], the timetable lists the lessons of its class (501). */
    private fun cardsOpenTheLessonsScreens(page: View, video: String, homework: String) {
        // The three cards are tapped from the same page in turn, and each check uses the screen
        // AppHost.next returns right after its tap.
        card(page, "课后视频").performClick()
        val player = AppHost.next() as FragmentActivity
        assertEquals(ClassAfterVideoActivity::class.java, player.javaClass)
        var fragment: Fragment? = null
        // The player fragment is added after the activity starts, so it is captured inside the
        // wait; its launch_param argument is the JSON that is parsed into VideoConfig.
        AppHost.idleUntil { player.supportFragmentManager.findFragmentById(R.id.activity_video_nest_fragment_id)?.also { fragment = it } != null }
        val config = Gson().fromJson(fragment!!.requireArguments().getString("launch_param"), VideoConfig::class.java)
        // Exactly one entry is expected: the server base URL joined with the relative path, for
        // example baseUrl plus media-files/video/after-class-5013.wav.
        assertEquals(listOf(AppHost.server.baseUrl() + video), config.playList.map { it.path })

        card(page, "课后作业").performClick()
        val work = AppHost.next()
        assertEquals(ClassHomeworkActivity::class.java, work.javaClass)
        AppHost.idleUntil { work.findViewById<TextView>(R.id.title).text.toString() == homework }

        card(page, "课表").performClick()
        val timetable = AppHost.next()
        assertEquals(com.torletix.weparent.coursetimetable.MainActivity::class.java, timetable.javaClass)
        val list = timetable.findViewById<RecyclerView>(R.id.widget_stateful_content_id)
        // The rows are read only after the adapter holds all five lessons of the class.
        AppHost.idleUntil { list.adapter?.itemCount == 5 }
        val rows = (0 until 5).map { i ->
            var row: View? = null
            // scrolled again while waiting: the list's own first scroll (to the lesson) is posted and may come later
            AppHost.idleUntil { list.scrollToPosition(i); list.findViewHolderForAdapterPosition(i)?.itemView?.also { row = it } != null }
            // single() fails if a row has no English-name view or more than one.
            row!!.texts(R.id.coursetimetable_name_en).single()
        }
        // The expected names are in adapter order, positions 0 to 4.
        assertEquals(listOf("Hello", "My Family", "Colours", "Animals", "Weather"), rows)
    }

    @Test
    fun studyTabShowsTodaysLessonAndClassTypes_closedReportStaysClosed() {
        val view = studyTab()
        val tabs = view.findViewById<TabLayout>(R.id.study_course_tab_layout)
        // For the first account, the expected tabs are exactly these three titles, in this order.
        assertEquals(listOf("英语主课", "语文阅读", "亲子公开课"), tabs.titles())
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_study_none).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ll_course_leave_class).visibility)
        // the class with a lesson today is the default page; its page loads the lesson (v1/app/schedule/lesson)
        AppHost.idleUntil { "Colours" in view.texts(R.id.tv_study_class_name) }
        assertTrue("今日上课" in view.texts(R.id.tv_study_class_status))
        assertEquals("英语主课", view.findViewById<TextView>(R.id.tv_lesson_name).text.toString())
        // 课前必看 plays its served video
        view.findViewById<View>(R.id.iv_course_study_class_show).performClick()
        // The check only needs the full URL of the served video to appear somewhere in the
        // launch_param string.
        assertTrue(shadowOf(app).nextStartedActivity.getStringExtra("launch_param")!!.contains(AppHost.server.baseUrl() + "media-files/video/study-video.wav"))

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ll_study_report).visibility)
        assertEquals("阶段性测评报告", view.findViewById<TextView>(R.id.tv_study_level_one).text.toString())
        // Closing hides the report at once, without waiting for the server.
        view.findViewById<View>(R.id.iv_study_report_close).performClick()
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_study_report).visibility)
        Thread.sleep(500) // the close request goes out on its own thread

        // A fresh sign-in and a new MainActivity still keep the report hidden, so the closed state
        // outlives the first activity.
        val again = studyTab()
        assertEquals(View.GONE, again.findViewById<View>(R.id.ll_study_report).visibility)
    }

    @Test
    fun todaysLessonCardsOpenItsVideoHomeworkAndTimetable() {
        val view = studyTab()
        // Today's lesson page has the default five cards.
        cardsOpenTheLessonsScreens(lessonPage(view, "Colours"), "media-files/video/after-class-5013.wav", "画出你最喜欢的颜色")
    }

    @Test
    fun accountWithoutLessonsShowsTheEmptyState() {
        // The second account has no classes, so studyTab returns once the empty view shows instead
        // of any tab.
        val view = studyTab("13800138002", "test1234")
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ll_study_none).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_study_lesson).visibility)
        assertEquals(0, view.findViewById<TabLayout>(R.id.study_course_tab_layout).tabCount)
    }

    @Test
    fun monthViewMarksLessonDaysAndAPickedDayListsItsLessons() {
        // Tapping the title row opens StudyListActivity with the month calendar.
        studyTab().findViewById<View>(R.id.ll_course_study_title).performClick()
        val list = AppHost.next() as StudyListActivity
        val calendar = list.findViewById<CalendarView>(R.id.calendarView)
        // schemeDate fills once the lesson days arrive; the test's key lambda builds the same
        // yyyyMMdd form that it looks up in the keys.
        AppHost.idleUntil { calendar.schemeDate.isNotEmpty() }
        val today = LocalDate.now()
        val key = { d: LocalDate -> d.format(DateTimeFormatter.BASIC_ISO_DATE) }
        // seeded: today (英语主课), yesterday and tomorrow (语文阅读); a week on either side where the month allows
        val marked = calendar.schemeDate.keys
        assertTrue(key(today) in marked)
        // Neighbouring days are checked only when they fall in the current month; on the 1st, for
        // example, yesterday belongs to the previous month and is left out of the check.
        assertTrue(listOf(today.minusDays(1), today.plusDays(1)).filter { it.month == today.month }.all { key(it) in marked })
        val tabs = list.findViewById<TabLayout>(R.id.study_course_tab_layout)
        // Before any day is picked, the list shows only today's class and lesson.
        AppHost.idleUntil { tabs.titles() == listOf("英语主课") && "Colours" in list.window.decorView.texts(R.id.tv_study_class_name) }

        // Takes tomorrow unless it falls in the next month, and yesterday otherwise; on the 31st
        // of a 31-day month, for example, it takes the 30th.
        val other = if (today.plusDays(1).month == today.month) today.plusDays(1) else today.minusDays(1)
        // The day cells have no id, so every id-less view is searched for a TextView that shows
        // the day number, and the first match in tree order is tapped.
        val cell = calendar.all(View.NO_ID).first { (it as? TextView)?.text == other.dayOfMonth.toString() }
        cell.performClick()
        // The lesson expected on the other day: Fables after today, Poems before it.
        val lesson = if (other.isAfter(today)) "Fables" else "Poems"
        AppHost.idleUntil { tabs.titles() == listOf("语文阅读") && lesson in list.window.decorView.texts(R.id.tv_study_class_name) }
        assertEquals(View.GONE, list.findViewById<View>(R.id.study_course_none).visibility)

        // a day without lessons shows the "no lesson" view
        val free = if (today.plusDays(2).month == today.month) today.plusDays(2) else today.minusDays(2)
        assertTrue(key(free) !in marked)
        calendar.all(View.NO_ID).first { (it as? TextView)?.text == free.dayOfMonth.toString() }.performClick()
        // Picking an empty day clears every class tab before the no-lesson view shows.
        AppHost.idleUntil { tabs.tabCount == 0 }
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.study_course_none).visibility)
        assertEquals(View.GONE, list.findViewById<View>(R.id.study_course_lesson).visibility)
    }

    @Test
    fun aClassOpensItsLessonsAndALessonOpensItsScreens() {
        // The all-classes row opens StudyLessonActivity, which sorts the classes into three type
        // tabs.
        studyTab().findViewById<View>(R.id.ll_course_all_class).performClick()
        val classes = AppHost.next() as StudyLessonActivity
        val types = classes.findViewById<TabLayout>(R.id.study_course_tab_layout)
        AppHost.idleUntil { types.tabCount == 3 }
        assertEquals(listOf("主课", "语文", "已过期"), types.titles())
        // Finds a class row by its English name; it is null until the selected tab's list has
        // loaded that row.
        val item = { a: Activity, name: String -> a.window.decorView.all(R.id.item_container).firstOrNull { name in it.texts(R.id.name_en) } }
        // The last tab is opened first and the first tab again afterwards, so the final click
        // lands on a row that was shown after switching back.
        types.getTabAt(2)!!.select()
        AppHost.idleUntil { item(classes, "英语启蒙") != null }
        types.getTabAt(0)!!.select()
        AppHost.idleUntil { item(classes, "英语主课") != null }
        item(classes, "英语主课")!!.performClick()

        val lessons = AppHost.next() as StudyAllClassActivity
        val tabs = lessons.findViewById<TabLayout>(R.id.study_course_tab_layout)
        // The screen opens with five lesson tabs and the third one, index 2, selected; that page
        // shows Colours, today's lesson.
        AppHost.idleUntil { tabs.tabCount == 5 && tabs.selectedTabPosition == 2 }
        val root = lessons.window.decorView
        AppHost.idleUntil { "Colours" in root.texts(R.id.tv_study_class_name) }

        // another lesson than today's: last week's
        tabs.getTabAt(1)!!.select()
        // Passes 6 because this past lesson's page shows one more card than today's five.
        val page = lessonPage(root, "My Family", 6)
        // its 课后回顾 replay card plays the lesson's videos
        val replay = Gson().fromJson(tapCard(page, "课程回放").second, VideoConfig::class.java)
        // Two replay parts, a then b, each one the base URL plus a per-lesson file name.
        assertEquals(listOf("a", "b").map { AppHost.server.baseUrl() + "media-files/video/lesson-5012-$it.wav" }, replay.playList.map { it.path })
        cardsOpenTheLessonsScreens(page, "media-files/video/after-class-5012.wav", "介绍你的家人")
        // The preview card opens the hybrid web screen, and its launch_param JSON carries the page
        // path with lesson_id 5012.
        val web = tapCard(page, "课前预习")
        assertEquals(WebViewActivity::class.java.name, web.first)
        assertEquals("https://web.exampleedu.example/lesson/preview?lesson_id=5012", JSONObject(web.second).getString("path"))
    }
}

/*
 * Tests the course timetable and the homework list against the API server replacement, reaching
 * them through the router as the app does. Each test opens /coursetimetable/main with CourseParams
 * and waits until the list's adapter reports the expected row count. It then binds every row by
 * scrolling to it, so rows below the screen can be read and clicked. Video buttons are checked
 * through the VideoActivity intent they start, whose launch_param JSON holds the playlist. The
 * homework test goes from a course row's grid into HomeworkListActivity and then into
 * ClassHomeworkActivity.
 */
package com.torletix.weparent.coursetimetable

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.course.params.CourseParams
import app.player.playlist.VideoConfig
import app.router.Router
import com.google.gson.Gson
import com.torletix.mediaplay.video.VideoActivity
import com.torletix.weparent.App
import com.torletix.weparent.AppHost
import com.torletix.weparent.coursetimetable.view.ChineseCourseItemView
import com.torletix.weparent.coursetimetable.view.CourseItemViewList
import com.torletix.weparent.coursetimetable.view.HomeWorkItemList
import com.torletix.weparent.coursetimetable.view.PublicCourseItemView
import com.torletix.weparent.moudlereach.view.ClassHomeworkActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The timetable and the homework list, opened as the main page and the timetable's icons open them, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class TimetableJobsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Touching the lazy server starts it and sets the system properties before any App of
            // this class is created.
            AppHost.server
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun setUp() {
        // Runs before each test because Robolectric gives each test a new Application while
        // ARouter's state is static.
        AppHost.registerRoutes()
        AppHost.signIn()
    }

    /** Opens the timetable route as the main page's course cards do, and waits for [count] rows. */
    private fun timetable(params: CourseParams, count: Int): RecyclerView {
        // The row count is awaited because the timetable loads from the server after the activity
        // is built; idleUntil throws AssertionError after 10 s if the count never matches.
        Router.newBuilder().withParams("/coursetimetable/main", params).navigate(app)
        val list = AppHost.next().findViewById<RecyclerView>(R.id.widget_stateful_content_id)
        AppHost.idleUntil { list.adapter?.itemCount == count }
        return list
    }

    /** Each row of the list, scrolled into view when it is bound. */
    private fun <T : View> rows(list: RecyclerView, cls: Class<T>): List<T> = (0 until list.adapter!!.itemCount).map { i ->
        list.scrollToPosition(i)
        // Rows off the screen have no view holder until a layout pass after scrollToPosition, so
        // each position is awaited in turn.
        var row: View? = null
        AppHost.idleUntil { list.findViewHolderForAdapterPosition(i)?.itemView?.also { row = it } != null }
        // cast throws ClassCastException if the bound row is not of the expected view class, so
        // calls also check each row's type.
        cls.cast(row)
    }

    /**
     * Joins the texts of the whole subtree depth first with "|", and non-text leaves add empty
     * parts; a group holding TextViews "A" and "B" gives "A|B". Visibility is not considered.
     */
    private fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is android.view.ViewGroup -> (0 until v.childCount).joinToString("|") { texts(v.getChildAt(it)) }
        else -> ""
    }

    private fun startedPlaylist(): List<String?> {
        // peek leaves the intent queued until nextStartedActivity takes it, so a later wait does
        // not see it again.
        AppHost.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, intent.component!!.className)
        // Returns the playlist paths in order; a start of any activity other than VideoActivity
        // fails the assertion above.
        return Gson().fromJson(intent.getStringExtra("launch_param"), VideoConfig::class.java).playList.map { it.path }
    }

    @Test
    fun timetableShowsTheSeededCoursesAndPlaysALessonsVideo() {
        val base = AppHost.server.baseUrl()
        // Five rows are expected for these parameters; all five are bound once here and reused
        // below.
        val main = timetable(CourseParams("501", "11", 1), 5)
        val courses = rows(main, CourseItemViewList::class.java)
        assertEquals(listOf("Hello", "My Family", "Colours", "Animals", "Weather"),
            courses.map { it.findViewById<TextView>(R.id.coursetimetable_name_en).text.toString() })
        // today's lesson has no playback yet; last week's plays both of its videos in the player screen
        assertEquals(View.GONE, courses[2].findViewById<View>(R.id.coursetimetable_button2).visibility)
        // Clicking the second row's playback button starts the player, whose intent
        // startedPlaylist consumes.
        courses[1].findViewById<View>(R.id.coursetimetable_button2).performClick()
        // The expected paths are built from the server's base URL, so they hold whatever port the
        // server started on.
        assertEquals(listOf(base + "media-files/video/lesson-5012-a.wav", base + "media-files/video/lesson-5012-b.wav"), startedPlaylist())

        // The same route with other parameters binds ChineseCourseItemView rows, four of them.
        val chinese = rows(timetable(CourseParams("502", "12", 2), 4), ChineseCourseItemView::class.java)
        assertEquals("Poems", chinese[1].findViewById<TextView>(R.id.coursetimetable_name_en).text.toString())
        chinese[1].findViewById<View>(R.id.coursetimetable_button2).performClick()
        assertEquals(listOf(base + "media-files/video/review-5022.wav"), startedPlaylist())

        // the public-course rows, as a public course's card opens its timetable (type 4)
        val open = rows(timetable(CourseParams("502", "12", 4), 4), PublicCourseItemView::class.java)
        // Passes when the text appears anywhere in the row's joined texts.
        assertEquals(true, texts(open[2]).contains("Fables"))
    }

    @Test
    fun homeworkListFromTheCourseIconShowsTheExercisesAndOpensOne() {
        // The second row of the first timetable; the first cell of its grid opens the homework
        // list.
        val family = rows(timetable(CourseParams("501", "11", 1), 5), CourseItemViewList::class.java)[1]
        family.findViewById<android.view.ViewGroup>(R.id.gridview_course_time_table).getChildAt(0).performClick()
        val screen: Activity = AppHost.next()
        // The class is checked exactly, so a subclass or another screen fails.
        assertEquals(HomeworkListActivity::class.java, screen.javaClass)
        val list = screen.findViewById<RecyclerView>(R.id.coursetimetable_homeworklist)
        // The homework list loads after the screen is built, so its two items are awaited before
        // binding.
        AppHost.idleUntil { list.adapter?.itemCount == 2 }
        val items = rows(list, HomeWorkItemList::class.java)
        assertEquals(listOf("课后作业：介绍你的家人", "课后视频：我的家人"),
            items.map { it.findViewById<TextView>(R.id.coursetimetable_textview7).text.toString() })
        assertEquals("课后复习", screen.findViewById<TextView>(R.id.coursetimetable_textview5).text.toString())

        // The first item's button opens the homework screen, whose title arrives from the server,
        // so it is awaited rather than read once.
        items[0].findViewById<View>(R.id.coursetimetable_button7).performClick()
        val work = AppHost.next()
        assertEquals(ClassHomeworkActivity::class.java, work.javaClass)
        val title = work.findViewById<TextView>(com.torletix.weparent.moudlereach.R.id.title)
        AppHost.idleUntil { title.text.toString() == "介绍你的家人" }
    }
}

/*
 * Runs the app's main page under Robolectric against the server that AppHost provides: a cold
 * start through the splash, the upgrade dialog and the home ad, then the tab bar, the home list
 * with its refresh error, the more lists and the public classes. Before each test, routes() clears
 * the stored token and registers routes, so every test begins signed out until it calls
 * AppHost.signIn or open. Each step waits on a condition passed to AppHost.idleUntil instead of
 * sleeping. started() takes the next intent the app started, and rows() forces a full layout so
 * that every row's view holder exists.
 */
package com.torletix.weparent.mainpage

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.mainpage.UpgradeDialog
import app.router.Router
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.torletix.hybrid.WebViewActivity
import com.torletix.mediaplay.video.VideoActivity
import com.torletix.weparent.App
import com.torletix.weparent.AppHost
import com.torletix.weparent.mainpage.view.AllPublicClassFragment
import com.torletix.weparent.mainpage.view.CourseListActivity
import com.torletix.weparent.mainpage.view.HomeFragment
import com.torletix.weparent.mainpage.view.ParentInfoListActivity
import com.torletix.weparent.mainpage.view.PublicClassActivity
import com.torletix.weparent.modulesplash.SplashActivity
import login.TokenStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainPageJobsTest {
    /**
     * Reading AppHost.server once per class, before any test runs, makes the server exist before
     * the first activity sends a request.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.server
        }
    }

    /**
     * The application context is typed as App, so a different Application class in the test config
     * fails here.
     */
    private val app: App = ApplicationProvider.getApplicationContext()

    @Before
    fun routes() {
        // Clearing first means a sign-in left over from an earlier test cannot leak into this one.
        TokenStore.clearToken()
        AppHost.registerRoutes()
    }

    /** The intent of the next activity the app started. */
    private fun started(): Intent {
        // nextStartedActivity removes the intent from Robolectric's queue, so each call to
        // started() hands back a different intent; the !! throws if the wait ends without one.
        var intent: Intent? = null
        AppHost.idleUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    private fun <T : Activity> open(cls: Class<T>): T {
        // Signing in before the activity is built gives its first requests a stored token.
        AppHost.signIn()
        return Robolectric.buildActivity(cls).setup().get()
    }

    /** Lays [list] out tall enough for all its rows, as a long screen would. */
    private fun rows(list: RecyclerView, count: Int): List<View> {
        // Layout is forced only once the adapter reports exactly count items, because rows from an
        // earlier page would make the count wrong.
        AppHost.idleUntil { list.adapter?.itemCount == count }
        // At 1080 by 40000 px even a dozen rows fit, so findViewHolderForAdapterPosition finds a
        // holder for every position; on a short list the !! would throw for any row not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 40000)
        return (0 until count).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** A finger pulls [layout]'s content up past its end, which asks for the next page. */
    private fun pullUp(layout: SmartRefreshLayout) {
        // The drag goes from y 350 to 250 and then to 20, 330 px upward in all, which moves the
        // content past its last row.
        listOf(MotionEvent.ACTION_DOWN to 350f, MotionEvent.ACTION_MOVE to 250f, MotionEvent.ACTION_MOVE to 20f, MotionEvent.ACTION_UP to 20f)
            .forEach { (action, y) -> layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0)) }
    }

    /**
     * Searches depth first, with the view itself checked first, and returns the first ViewPager it
     * finds, or null.
     */
    private fun View.pager(): ViewPager? {
        if (this is ViewPager) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).pager()?.let { return it }
        return null
    }

    /** The page a web page screen was started for. */
    private fun path(intent: Intent) = JSONObject(intent.getStringExtra("launch_param")!!).getString("path")

    private fun homeList(main: MainActivity) = main.findViewById<RecyclerView>(R.id.home_container1_recycler_view)

    @Test
    fun loggedInStartShowsUpgradeThenHomeAd_tabsSwitchThePager_newIntentAndResetGoHome() {
        // Signing in before the splash makes the start follow the logged-in path.
        AppHost.signIn()
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // The splash gets a 20 s wait, longer than the other waits, before it must be finishing.
        AppHost.idleUntil(20_000) { splash.isFinishing }
        val intent = started()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The main activity is built from the captured intent, because Robolectric only records a
        // started activity and never launches it.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val main = controller.get()

        // the seed offers 2.2.0 to this 2.1.3 app: the upgrade dialog, then (after "next time") the home ad
        AppHost.idleUntil { ShadowDialog.getLatestDialog() is UpgradeDialog }
        val upgrade = ShadowDialog.getLatestDialog()
        assertTrue(upgrade.findViewById<TextView>(R.id.splash_textview2).text.contains("首页新增课堂展示"))
        upgrade.findViewById<View>(R.id.splash_next_time).performClick()
        // The next dialog counts only if it is a different instance from the upgrade dialog and is
        // already showing.
        AppHost.idleUntil { ShadowDialog.getLatestDialog().let { it !== upgrade && it.isShowing } }
        val ad = ShadowDialog.getLatestDialog()
        // the ad's picture shows at a visible size (not in the 1 px that a sizeless placeholder left it)
        AppHost.idleUntil { ad.findViewById<ImageView>(R.id.iv_main_ad).let { it.drawable is BitmapDrawable && it.height >= 100 } }
        ad.findViewById<View>(R.id.iv_main_ad_close).performClick()
        // Closing is checked at once, with no wait, so the close button must hide the ad
        // synchronously.
        assertFalse(ad.isShowing)

        val pager = main.findViewById<ViewPager>(R.id.main_view_pager)
        main.findViewById<View>(R.id.course_tab_bt).performClick()
        // Pager pages are numbered from 0: the course tab is 1 and the me tab is 2.
        assertEquals(1, pager.currentItem)
        main.findViewById<View>(R.id.me_tab_id).performClick()
        assertEquals(2, pager.currentItem)
        // A new intent sent to the running activity brings the pager back to page 0, and so does
        // resetMainPage below.
        controller.newIntent(Intent(app, MainActivity::class.java))
        assertEquals(0, pager.currentItem)
        main.findViewById<View>(R.id.course_tab_bt).performClick()
        main.resetMainPage()
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun homeTabShowsBannersAndRows_aFailedRefreshShowsTheErrorView_retryReloads() {
        val main = open(MainActivity::class.java)
        val list = homeList(main)
        val rows = rows(list, 4)
        // The adapter's view types are checked in order, which pins the banner row to position 0
        // and the three content rows after it.
        assertEquals(listOf(3, 17, 18, 19), (0 until 4).map { list.adapter!!.getItemViewType(it) })
        // The banner row's pager holds 3 pages, and the nested lists of the other rows hold 3, 4
        // and 4 items.
        assertEquals(3, rows[0].pager()!!.adapter!!.count)
        assertEquals(listOf(3, 4, 4), rows.drop(1).map { it.findViewById<RecyclerView>(R.id.introduce_video_recycler_view).adapter!!.itemCount })
        assertEquals(View.VISIBLE, rows[2].findViewById<View>(R.id.mainpage_class_video_more).visibility)

        // the session ends: the server refuses the pull-to-refresh reload (401) and the error view shows it
        TokenStore.clearToken()
        // single() fails unless exactly one HomeFragment is attached.
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().requireView()
        // autoRefresh returns true only if the refresh started, so a refresh already running would
        // fail here.
        assertTrue(home.findViewById<SmartRefreshLayout>(R.id.fragment_home_container_swipe).autoRefresh())
        val error = home.findViewById<TextView>(R.id.widget_error_view_des)
        AppHost.idleUntil { error.isShown && error.text == "(错误码：401)" }

        AppHost.signIn()
        // After signing in again, retry reloads the list, and rows(list, 4) checks that all four
        // rows come back.
        home.findViewById<View>(R.id.stateful_retry_id).performClick()
        AppHost.idleUntil { list.isShown && !error.isShown }
        rows(list, 4)
    }

    @Test
    fun moreListsOpenWithTheirItems_anItemTapReachesItsScreen() {
        val main = open(MainActivity::class.java)
        val rows = rows(homeList(main), 4)

        rows[2].findViewById<View>(R.id.mainpage_class_video_more).performClick()
        // The cast throws if the tap opened a different screen.
        val videos = AppHost.next() as CourseListActivity
        val video = rows(videos.findViewById(R.id.introduce_video_recycler_view), 6)[0]
        video.findViewById<View>(R.id.item_container).performClick()
        val player = started()
        assertEquals(VideoActivity::class.java.name, player.component!!.className)
        // The player gets the first playList entry's path, which is the server's base URL plus the
        // media path.
        assertEquals(AppHost.server.baseUrl() + "media-files/video/class-video-201.wav",
            JSONObject(player.getStringExtra("launch_param")!!).getJSONArray("playList").getJSONObject(0).getString("path"))
        // a pull-to-refresh empties the list before its request ends (refused here: the session ended); a scroll then binds no lost row
        val videoList = videos.findViewById<RecyclerView>(R.id.introduce_video_recycler_view)
        // A 300 px high list lays out only its first rows, so the scrollBy of 3000 px below has to
        // bind rows the list has not yet shown.
        videoList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        videoList.layout(0, 0, 1080, 300)
        val refresh = videos.findViewById<SmartRefreshLayout>(R.id.main_smart_refresh_layout)
        TokenStore.clearToken()
        assertTrue(refresh.autoRefresh())
        // The adapter is already empty while the refused request is still running; the scroll
        // below must then find no row to bind.
        AppHost.idleUntil { videoList.adapter!!.itemCount == 0 }
        videoList.scrollBy(0, 3000)
        // Signing in again before the next screen keeps the later requests authorised.
        AppHost.signIn()

        rows[3].findViewById<View>(R.id.mainpage_parent_info_more).performClick()
        val infos = AppHost.next() as ParentInfoListActivity
        val infoList = infos.findViewById<RecyclerView>(R.id.introduce_video_recycler_view)
        // The first page of the info list holds 10 items.
        rows(infoList, 10)
        // a load-more that the server refuses (the session ended) is asked for again by the next one
        val more = infos.findViewById<SmartRefreshLayout>(R.id.main_smart_refresh_layout)
        TokenStore.clearToken()
        // While signed out, the load-more is refused, and the layout goes back to
        // RefreshState.None.
        pullUp(more)
        AppHost.idleUntil { more.state == RefreshState.None }
        AppHost.signIn()
        // Ten rows are still there after the refusal, and the next pull asks for the same page
        // again: 10 + 2 = 12 items.
        rows(infoList, 10)
        pullUp(more)
        AppHost.idleUntil { infoList.adapter!!.itemCount == 12 }
        rows(infoList, 12)[0].findViewById<View>(R.id.item_container).performClick()
        val page = started()
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // The web page screen gets the server's base URL plus the info page path for the first
        // item.
        assertEquals(AppHost.server.baseUrl() + "parent-info/301.html", path(page))

        // the study tab opens the public classes by this route
        Router.newBuilder().withParams("/mainpage/PublicClass").navigate(main)
        val classes = AppHost.next() as PublicClassActivity
        // The all-classes fragment must be the only one of its type; the list's first of 3 rows
        // opens a course web page.
        val all = classes.supportFragmentManager.fragments.filterIsInstance<AllPublicClassFragment>().single().requireView()
        rows(all.findViewById(R.id.introduce_video_recycler_view), 3)[0].findViewById<View>(R.id.item_container).performClick()
        val course = started()
        assertEquals(WebViewActivity::class.java.name, course.component!!.className)
        // Only the end of the path is checked, the course query with its id and number.
        assertTrue(path(course).endsWith("openCourseIntroduction?courseId=401&courseNo=PC001"))
    }
}

/*
 * Tests the picture-book screens against the API server replacement, each reached as the app
 * reaches it: by route, or by a click on the screen before. Before each test, setUp resets ARouter
 * and signs in. It fixes every media source at 400 ms, grants the microphone and storage, and
 * marks the page guides as seen. Screens are opened with the router and built from the next
 * started intent. The api helper calls the server as the signed-in user to check what the app
 * wrote there. Waits go through AppHost.idleUntil, which runs the main looper until a condition
 * holds or fails after its timeout.
 */
package com.torletix.weparent.drawablebooks

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.book.params.BookParams
import app.books.MainPagerAdapter
import app.router.Router
import com.alibaba.android.arouter.launcher.ARouter
import com.tbruyelle.rxpermissions2.RxPermissions
import com.torletix.exposed.login.ILoginApi
import com.torletix.libwidget.WidgetLandscapePreviewActivity
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.login.view.LoginActivity
import com.torletix.weparent.App
import com.torletix.weparent.AppHost
import com.torletix.weparent.coursetimetable.HomeworkListActivity
import com.torletix.weparent.drawablebooks.repository.MainRepository
import com.torletix.weparent.drawablebooks.view.BookActivity
import com.torletix.weparent.drawablebooks.view.EBookPageActivity
import com.torletix.weparent.drawablebooks.view.ListenActivity
import com.torletix.weparent.drawablebooks.view.ListenFinishActivity
import com.torletix.weparent.drawablebooks.view.RecordActivity
import com.torletix.weparent.drawablebooks.view.RecordFinishActivity
import com.torletix.weparent.drawablebooks.widget.TabItem
import login.TokenStore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/** Each picture-book job from the way the app reaches it (routes, the screen before), against the API server replacement. */
@RunWith(RobolectricTestRunner::class)
class BooksJobsTest {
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
        // Runs before each test because each test has a new Application while ARouter's and
        // utilcode's state is static.
        AppHost.registerRoutes()
        AppHost.signIn()
        // the host's media decoder: every source plays for 400 ms
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(400, 0) }
        // Granted for every test; the read-along test denies the microphone and grants it again on
        // its own.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the user has seen the page guides once
        MainRepository.create().disableUserGuide()
    }

    /**
     * speak() sets a static microphone source, so it is cleared after each test to keep one test's
     * sound out of the next.
     */
    @After
    fun tearDown() = ShadowAudioRecord.clearSource()

    /** A call to the server as the signed-in user, for what the app has written there. */
    private fun api(path: String, body: Map<String, Any>): JSONObject {
        // Uses the token signIn stored, so this needs a signed-in user; the !! fails right after a
        // logout.
        val request = Request.Builder().url(AppHost.server.baseUrl() + path)
            .header("Authorization", "Basic " + TokenStore.getToken()!!.newToken)
            .post(JSONObject(body).toString().toRequestBody("application/json".toMediaType())).build()
        // The whole reply is parsed as one JSON object, and a reply that is not JSON throws
        // JSONException.
        return JSONObject(OkHttpClient().newCall(request).execute().body!!.string())
    }

    private fun open(path: String, params: Any? = null): Activity {
        // Takes the next started activity whatever its class, so a route guarded by login returns
        // the login screen.
        Router.newBuilder().withParams(path, params).navigate(app)
        return AppHost.next()
    }

    /** Runs the next started [cls] as the system would (other intents before it, such as a permission request, are passed over). */
    private fun <T : Activity> next(cls: Class<T>): T {
        var intent: Intent? = null
        // Each round drains the started intents until one matches cls; intents passed over are
        // dropped, not queued again.
        AppHost.idleUntil(20_000) {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
                ?.also { intent = it } != null
        }
        // Built with the matched intent so the activity sees its extras.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Returns the latest toast's text, or for a toast with its own view the first text in that
     * view; null when no toast was shown.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { ShadowToast.getTextOfLatestToast() ?: it.view?.let(::firstText) }
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun title(a: Activity) = a.findViewById<WidgetTitleBar>(R.id.simple_header).middleTextView!!.text.toString()

    /**
     * Scrolls first because a position outside the laid-out range has no view holder.
     */
    private fun holder(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        list.scrollToPosition(position)
        AppHost.idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!
    }

    /** The microphone hears a loud (square) tone. */
    private fun speak() = ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
        // n is kept across reads, so the wave continues across buffer boundaries.
        var n = 0
        override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
            for (i in 0 until size / 2) {
                // The sign flips every 18 samples, so one period is 36 samples at plus or minus
                // 12000.
                val s = if (n++ / 18 % 2 == 0) 12000 else -12000
                // Each 16-bit sample is written little-endian, low byte first.
                data[offset + 2 * i] = s.toByte()
                data[offset + 2 * i + 1] = (s shr 8).toByte()
            }
            // Only whole samples are reported: a size of 1025 writes and returns 1024 bytes, or
            // 512 samples.
            return size - size % 2
        }
    })

    @Test
    fun libraryListsLevelsWithStickyHeadersBadgesAndOpensABook() {
        // The cast fails with ClassCastException if the route opens another screen.
        val main = open("/drawablebooks/main") as MainActivity
        val pager = main.findViewById<ViewPager>(R.id.drawablebooks_main_viewpager)
        // Looks the view up again on each call, because the pager's fragments create their views
        // later; requireView throws before that.
        fun list(tab: Int) = (pager.adapter as MainPagerAdapter).getItem(tab).requireView()
            .findViewById<RecyclerView>(R.id.drawablebooks_fragment_recyclerview)
        // Six items in the first tab, with level headings among them at positions 0 and 3.
        AppHost.idleUntil { list(0).adapter?.itemCount == 6 }
        val books = list(0)
        assertEquals("Level 1", firstText(holder(books, 0).itemView))
        assertEquals("Level 2", firstText(holder(books, 3).itemView))
        // Binding position 4 shows the VIP badge, while position 1 keeps it INVISIBLE and so still
        // takes its space.
        val vip = { p: Int -> holder(books, p).itemView.findViewById<View>(R.id.drawablebooks_view_item_vip).visibility }
        assertEquals(View.VISIBLE, vip(4))
        assertEquals(View.INVISIBLE, vip(1))

        // the header of the section at the top stays pinned above the list
        books.scrollToPosition(0)
        AppHost.idleUntil { books.findViewHolderForAdapterPosition(0) != null }
        // createBitmap throws on a zero width or height, so both sides are at least 1 even before
        // the list is laid out.
        books.draw(Canvas(Bitmap.createBitmap(books.width.coerceAtLeast(1), books.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
        assertEquals("Level 1", text(main, R.id.drawablebooks_view_sticky_header_text))

        // A tab click moves the pager directly, so currentItem is 1 at once.
        main.findViewById<TabItem>(R.id.drawablebooks_tab_2).performClick()
        assertEquals(1, pager.currentItem)
        AppHost.idleUntil { list(1).adapter?.itemCount == 2 }
        assertEquals("Level 3", firstText(holder(list(1), 0).itemView))

        // Back to the first tab before clicking, so the row is clicked in the list the user would
        // see.
        pager.currentItem = 0
        holder(books, 1).itemView.performClick()
        val book = AppHost.next() as BookActivity
        AppHost.idleUntil { text(book, R.id.drawablebooks_book_title) == "Water" }
    }

    /**
     * Depth first, the first TextView wins even when its text is empty, since "" is not null.
     */
    private fun firstText(v: View): String? = (v as? TextView)?.text?.toString()
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstText(g.getChildAt(it)) } }

    @Test
    fun bookNeedsLoginShowsDetailCountsReadsKeepsVipRuleAndShares() {
        (ARouter.getInstance().build("/login/main").navigation() as ILoginApi).logout()
        assertTrue(open("/drawablebooks/book", BookParams("103")) is LoginActivity)

        AppHost.signIn("13800138002", "test1234")
        // The read count is taken before the screen opens, so the check below expects exactly one
        // more read.
        val reads = api("v3/picturebook/detail", mapOf("book_id" to 103)).getJSONObject("data").getInt("read_num")
        // the detail is shown also when it arrives before the screen is in front (the user switched away meanwhile)
        Router.newBuilder().withParams("/drawablebooks/book", BookParams("103")).navigate(app)
        var intent: Intent? = null
        AppHost.idleUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        // Created and started only, not resumed, so the detail arrives while the screen is not in
        // front.
        val shown = Robolectric.buildActivity(BookActivity::class.java, intent).create().start()
        AppHost.idleUntil { text(shown.get(), R.id.drawablebooks_book_title) == "My Family" }
        // Resumed only after the title is shown.
        val book = shown.resume().visible().get()
        assertEquals("Mia Chen", text(book, R.id.drawablebooks_book_AUT))
        // Polls the server until the read count has grown by one.
        AppHost.idleUntil { api("v3/picturebook/detail", mapOf("book_id" to 103)).getJSONObject("data").getInt("read_num") == reads + 1 }

        // a VIP-only book and a user without VIP
        book.findViewById<ImageButton>(R.id.drawablebooks_book_listen).performClick()
        AppHost.idleUntil { toast() == "VIP用户才能阅读哦" }
        // The VIP rule starts no screen; the peek leaves the queue untouched.
        assertEquals(null, shadowOf(app).peekNextStartedActivity())

        // share goes through the repository's WeChat share, which needs the (signed) WeChat app
        book.findViewById<WidgetTitleBar>(R.id.simple_header).clickRightFirst()
        AppHost.idleUntil { toast() == "还没有安装微信，请安装后再进行分享~" }
    }

    /** Opens book 101 and listens to it, with auto page-turn on or off; the listen screen shows its first page. */
    private fun listenToWater(autoTurn: Boolean): Pair<BookActivity, ListenActivity> {
        // Saved before the screen opens so the listen screen reads the setting when it starts.
        MainRepository.create().saveListenStatus(autoTurn)
        val book = open("/drawablebooks/book", BookParams("101")) as BookActivity
        AppHost.idleUntil { text(book, R.id.drawablebooks_book_title) == "Water" }
        book.findViewById<ImageButton>(R.id.drawablebooks_book_listen).performClick()
        val listen = AppHost.next() as ListenActivity
        // The title bar counts pages as current/total, and this book has two pages.
        AppHost.idleUntil { title(listen) == "1/2" }
        return Pair(book, listen)
    }

    @Test
    fun listenPagesThroughToFinishThenARelatedBook() {
        val (book, listen) = listenToWater(true)
        // With auto-turn on, the page advances by itself and the last page is followed by the
        // finish screen.
        AppHost.idleUntil(20_000) { title(listen) == "2/2" }
        val finish = AppHost.next() as ListenFinishActivity
        // The server marks the book as listened, after which the book screen enables the
        // read-along button.
        AppHost.idleUntil { api("v3/picturebook/detail", mapOf("book_id" to 101)).getJSONObject("data").getInt("is_listen") == 1 }
        AppHost.idleUntil { book.findViewById<ImageButton>(R.id.drawablebooks_book_record).isEnabled }

        // the related books of the level: the next book opens from here
        val related = finish.findViewById<ImageView>(R.id.roundimg0)
        // The related books load after the screen is built, and the click only works once the
        // listener is set.
        AppHost.idleUntil { related.hasOnClickListeners() }
        related.performClick()
        val next = AppHost.next() as BookActivity
        AppHost.idleUntil { text(next, R.id.drawablebooks_book_title) == "The Cat" }
    }

    @Test
    fun listenAutoTurnSwitchedOnAndOffAgainKeepsThePage() {
        val listen = listenToWater(false).second
        // the page's audio plays once and ends
        val play = listen.supportFragmentManager.fragments.first { it.isResumed && it.view != null }.requireView()
            .findViewById<View>(R.id.drawablebooks_fragment_listen_playbt)
        // The button is disabled while the audio plays and enabled when it ends, which the fixed
        // 400 ms length brings about.
        AppHost.idleUntil { !play.isEnabled }
        AppHost.idleUntil(20_000) { play.isEnabled }
        val mode = listen.findViewById<View>(R.id.widget_title_bar_right_click_id0)
        mode.performClick()
        // a second tap a moment later, past the title bar's repeat guard
        Thread.sleep(1100)
        mode.performClick()
        assertEquals("手动翻页", toast())
        // Four seconds on the looper's clock with the mode switched back: the page must not turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals("1/2", title(listen))
    }

    @Test
    fun readAlongScoresEachPageAndTheServerHoldsTheTotal() {
        // Saved before the book opens, as in listenToWater.
        MainRepository.create().saveRecordStatus(true)
        // Writes a zero-score record for book 102 through the app's own API before the screen
        // opens.
        api("v3/picturebook/record", mapOf("book_id" to 102, "type" to 1, "score" to 0, "audio_url" to "", "item_id" to 0, "audio_supplier" to 1))
        val main = open("/drawablebooks/main") as MainActivity
        val books = (main.findViewById<ViewPager>(R.id.drawablebooks_main_viewpager).adapter as MainPagerAdapter).getItem(0)
            .requireView().findViewById<RecyclerView>(R.id.drawablebooks_fragment_recyclerview)
        AppHost.idleUntil { books.adapter?.itemCount == 6 }
        // Position 2 of the first tab opens The Cat.
        holder(books, 2).itemView.performClick()
        val book = AppHost.next() as BookActivity
        AppHost.idleUntil { text(book, R.id.drawablebooks_book_title) == "The Cat" }

        // the microphone refused: the code's toast, no read-along
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        book.findViewById<ImageButton>(R.id.drawablebooks_book_record).performClick()
        // The permission fragment is found by its tag, and a result is delivered by hand with the
        // microphone denied and storage granted.
        val ask = book.supportFragmentManager.findFragmentByTag("RxPermissionsStandIn") as RxPermissions.RequestFragment
        ask.onRequestPermissionsResult(42, arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))
        AppHost.idleUntil { toast() == "您还没有同意录音的权限哦" }

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Thread.sleep(1000)
        book.findViewById<ImageButton>(R.id.drawablebooks_book_record).performClick()
        val record = AppHost.next() as RecordActivity
        AppHost.idleUntil { title(record) == "1/2" }

        // silence: the low-score branch, the page stays
        AppHost.idleUntil(20_000) { record.pages[0].book_record_audio_url.isNotEmpty() }
        val first = api("v3/picturebook/recordedItem", mapOf("book_id" to 102, "item_id" to 1021)).getJSONObject("data")
        // The server holds the same recording URL the screen stored for the page.
        assertEquals(record.pages[0].book_record_audio_url, first.getString("book_record_audio_url"))
        assertEquals(0, api("v3/picturebook/score", mapOf("book_id" to 102)).getJSONObject("data").getInt("score"))
        assertEquals("1/2", title(record))

        // read aloud: scored, the page turns, the last page opens the finish screen
        speak()
        Thread.sleep(1000)
        record.supportFragmentManager.fragments.first { it.isResumed && it.view != null }.requireView()
            .findViewById<Button>(R.id.drawablebooks_fragment_record_record).performClick()
        // Up to 30 s, since each page is recorded and scored before the page turns.
        AppHost.idleUntil(30_000) { title(record) == "2/2" }
        // next() passes over any other started intents, such as a permission request, to reach the
        // finish screen.
        val finish = next(RecordFinishActivity::class.java)
        val total = api("v3/picturebook/score", mapOf("book_id" to 102)).getJSONObject("data")
        // The server's total for the book is 100 once both pages are read aloud.
        assertEquals(100, total.getInt("score"))
        AppHost.idleUntil { text(finish, R.id.tv_drawablebooke_book_finish_num) == "总分 100" }

        // the next book of the list
        finish.findViewById<Button>(R.id.drawablebooks_record_finish_continue).performClick()
        val nextBook = next(BookActivity::class.java)
        AppHost.idleUntil { text(nextBook, R.id.drawablebooks_book_title) == "My Family" }
    }

    @Test
    fun eBookFromALessonsPreviewListOpensItsPagesAndAnImage() {
        // the 课前预习 list (class_type 1) of an upcoming lesson, as the timetable's icon opens it: its e-book row
        val list = open("/coursetimetable/homeworklist", HomeworkListActivity.Param("5014", "11", 1, "9014"))
            .findViewById<RecyclerView>(R.id.coursetimetable_homeworklist)
        AppHost.idleUntil { list.adapter?.itemCount == 1 }
        holder(list, 0).itemView.findViewById<View>(R.id.coursetimetable_button7).performClick()
        val preview = AppHost.next()
        assertEquals(EBookPreviewActivity::class.java, preview.javaClass)
        // The preview's texts come from the server, so the title is awaited.
        AppHost.idleUntil { text(preview, R.id.drawablebooks_textview) == "Rain" }
        assertEquals("字数：12", text(preview, R.id.drawablebooks_textview22))
        preview.findViewById<View>(R.id.drawablebooks_start_reading).performClick()
        val pages = AppHost.next() as EBookPageActivity
        // The page counter shows 2/4 on the pager's first item and 4/4 on its second.
        assertEquals("2/4", text(pages, R.id.drawablebooks_pagenum))
        val pager = pages.findViewById<ViewPager>(R.id.drawablebooks_viewpager2)
        pager.currentItem = 1
        AppHost.idleUntil { text(pages, R.id.drawablebooks_pagenum) == "4/4" }
        // The resumed fragment with a view is the one on screen; fragments kept by the pager but
        // not resumed are passed over.
        val spread = pages.supportFragmentManager.fragments.first { it.isResumed && it.view != null }.requireView()
        spread.findViewById<ImageView>(R.id.drawablebooks_fragment_listen_img0).performClick()
        val image = AppHost.next() as WidgetLandscapePreviewActivity
        // The image screen gets the picture's path in its "path" extra, which is checked only by
        // its ending.
        assertTrue(image.intent.getStringExtra("path")!!.endsWith("media/ebook-1-3.png"))
    }
}

/*
 * Checks the media module along the paths its callers use, against AppHost's server replacement
 * under Robolectric. Three jobs are covered: the video playlist from "/mediaplay/videoApi", the
 * lifecycle-aware audio player from its factory route, and the two image preview activities opened
 * by intent. The video tests follow the PlaylistView callbacks and the ExoPlayer timeline. The
 * audio test replaces the device decoder through ShadowMediaPlayer, so only known sources play,
 * and counts the files written to the network cache folder. sources is shared state: it collects,
 * in order, every source the replaced decoder accepted.
 */
package com.torletix.mediaplay

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.player.cache.CacheManager
import app.player.playlist.PlaylistView
import app.player.playlist.VideoConfig
import app.player.playlist.VideoInfo
import app.player.playlist.VideoItem
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.exoplayer2.ui.PlayerView
import com.torletix.exposed.mediaplay.IMediaApi
import com.torletix.exposed.mediaplay.legacy.ILifeCycleAwareMediaPlayerV2Factory
import com.torletix.libwidget.WidgetLandscapePreviewActivity
import com.torletix.libwidget.WidgetPortraitPreviewActivity
import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.mediaplay.video.ExoVideoFragment
import com.torletix.mediaplay.video.VideoActivity
import com.torletix.weparent.App
import com.torletix.weparent.AppHost
import h.net.cache.NetCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The media jobs (video playlist, cached audio player, image preview) the way their callers reach them, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class MediaJobsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Reads AppHost.server once before the tests, so it exists before any route is used.
            AppHost.server
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val base get() = AppHost.server.baseUrl()

    @Before
    fun setUp() {
        // Routes are registered again before each test, ahead of any ARouter navigation.
        AppHost.registerRoutes()
    }

    @Test
    fun videoPlaylistPlaysServedVideos_switchesItems_goesBack_andAnEmptyPlaylistPlaysNothing() {
        // A plain activity serves only as the caller the player starts VideoActivity from.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        val view = object : PlaylistView {
            override fun showFragment(fragment: androidx.fragment.app.Fragment) { events += "show" }
            override fun onPrepare() { events += "prepare" }
            override fun onProgress(info: VideoInfo) { events += "ready" }
            override fun onComplete() { events += "complete" }
            override fun onError(throwable: Throwable) { events += "error" }
        }
        // Three items, the middle one with an empty path. The assertions below expect it to be
        // dropped, leaving two playable items.
        val playlist = VideoConfig(playList = listOf(
            VideoItem(path = base + "media-files/video/lesson1.wav", title = "第一课"),
            VideoItem(path = "", title = "没有地址"),
            VideoItem(path = base + "media-files/video/lesson2.wav", title = "第二课")))
        val api = ARouter.getInstance().build("/mediaplay/videoApi").navigation() as IMediaApi
        api.mediaPlayer.play(playlist, caller, view)
        val activity = AppHost.next() as VideoActivity

        val player = activity.findViewById<PlayerView>(R.id.fragment_playback_video_player_view).player!!
        // show and then prepare must arrive before any playback event.
        assertEquals(listOf("show", "prepare"), events.take(2))
        // the item without a path is left out: two windows, two rows
        AppHost.idleUntil { player.currentTimeline.windowCount == 2 }
        assertEquals("第一课", activity.findViewById<TextView>(R.id.exo_title).text)
        // both served files play through to the end of the playlist; the title follows the item
        AppHost.idleUntil { "complete" in events }
        // The full sequence holds exactly one ready and one complete across the two items, with no
        // error for the pathless item.
        assertEquals(listOf("show", "prepare", "ready", "complete"), events)
        assertEquals("第二课", activity.findViewById<TextView>(R.id.exo_title).text)

        // The list button is visible when there are playable items, and clicking it opens the list
        // dialog.
        activity.findViewById<View>(R.id.media_play_show_item).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<RecyclerView>(R.id.media_play_list_view)
        // A RecyclerView only creates view holders once measured and laid out. Without these two
        // calls, findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0)
        rows.layout(0, 0, 500, 2000)
        assertEquals(2, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Choosing the first row moves the player back to index 0 and closes the dialog.
        AppHost.idleUntil { player.currentMediaItemIndex == 0 && !dialog.isShowing }
        assertEquals("第一课", activity.findViewById<TextView>(R.id.exo_title).text)

        activity.findViewById<View>(R.id.video_view_playback_controller_back).performClick()
        assertTrue(activity.isFinishing)

        // A playlist whose only item has no path.
        api.mediaPlayer.play(VideoConfig(playList = listOf(VideoItem(path = "", title = "没有地址"))), caller)
        val empty = AppHost.next() as VideoActivity
        // The message is read from the toast's own view, since its plain text is not set.
        AppHost.idleUntil { ShadowToast.getLatestToast()?.view?.let(::text) == "没有可以播放的视频" }
        // With nothing to play, the list button is hidden.
        assertEquals(View.GONE, empty.findViewById<View>(R.id.media_play_show_item).visibility)
    }

    @Test
    fun videoScreenRecreatedKeepsOnePlayer() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val api = ARouter.getInstance().build("/mediaplay/videoApi").navigation() as IMediaApi
        api.mediaPlayer.play(VideoConfig(playList = listOf(VideoItem(path = base + "media-files/video/lesson1.wav", title = "第一课"))), caller)
        var intent: Intent? = null
        AppHost.idleUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        // Builds VideoActivity from the intent the player sent, then recreates it as a rotation
        // would.
        val rotated = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().recreate().get()
        // After recreation exactly one ExoVideoFragment is attached; the restored one is not
        // joined by a second.
        assertEquals(1, rotated.supportFragmentManager.fragments.count { it is ExoVideoFragment })
    }

    /** The text of a toast's view (utilcode's toasts carry their own view). */
    private fun text(v: View): String? = (v as? TextView)?.text?.toString()
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { text(g.getChildAt(it)) } }

    /** The sources the players were given; a device's decoder plays each served address or cached file for a second. */
    private val sources = mutableListOf<String>()

    /**
     * Answers ShadowMediaPlayer only for sources that match one of known(), recording each match
     * in sources and giving it 1000 ms of length with no preparation delay. Any other source gets
     * no media info. known is called again on each lookup.
     */
    private fun decoder(known: () -> List<String>) {
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            known().firstOrNull { DataSource.toDataSource(it) == source }?.let {
                sources += it
                ShadowMediaPlayer.MediaInfo(1000, 0)
            }
        }
    }

    private fun CacheManager.playToEnd(path: String) {
        var ended = false
        // Loads the path and follows its files. The first emission ends the wait, and an error is
        // rethrown so the test fails.
        loadFile(path).flatMap { it.observeFiles() }.subscribe({ ended = true }, { throw it })
        AppHost.idleUntil { ended }
    }

    @Test
    fun audioPlayerCachesEachUrlOnce_followsItsOwner_andAnEmptyUrlFails() {
        // A hand-driven lifecycle: the test sets the registry's state itself.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        // as the picture-book screens get it and tie it to their lifecycle
        val player = (ARouter.getInstance().build("/mediaplay/LifeCycleAwareMediaPlayerV2").navigation()
            as ILifeCycleAwareMediaPlayerV2Factory).create()
        owner.registry.addObserver(player)
        // Going to RESUMED delivers the create, start and resume events to the player it now
        // observes.
        owner.registry.currentState = Lifecycle.State.RESUMED

        // NetCache starts once a process, with the first application's cache folder
        val cache = File(NetCache.perishableDir.parentFile, "lib_net_client_disk_cache")
        // other screens of this process (the picture books) may have cached files already
        val before = cache.listFiles().orEmpty().toSet()
        // Counts only files ending in ".0" that were absent before, so the numbers are this test's
        // downloads alone.
        val cached = { cache.listFiles { f -> f.name.endsWith(".0") && f !in before }.orEmpty().toList() }
        val urls = listOf(base + "media-files/audio/page1.wav", base + "media-files/audio/page2.wav")
        // The decoder knows the two URLs plus whatever cache files exist at lookup time, so files
        // downloaded later become playable too.
        decoder { urls + cached().map { it.path } }
        for ((i, url) in urls.withIndex()) {
            // first play: from the network, while the file is downloaded into the cache
            player.playToEnd(url)
            assertEquals(url, sources.last())
            // After url i finishes playing, i + 1 new files must exist: one after page1, two after
            // page2.
            AppHost.idleUntil { cached().size == i + 1 }
        }
        // second play of each: from its cache file
        for (url in urls) {
            player.playToEnd(url)
            // Second plays must come from files inside the cache, not from the network address.
            assertTrue(sources.last(), File(sources.last()) in cached())
        }
        assertEquals(2, cached().size)
        // The last two sources differ, so each URL played from its own file, not a shared one.
        assertNotEquals(sources[sources.size - 2], sources.last())
        // 1000 matches the duration the decoder reports for every known source.
        assertEquals(1000, player.size())

        // the owner pausing releases the player
        owner.registry.currentState = Lifecycle.State.STARTED
        AppHost.idleUntil { player.size() == 0 }

        var failure: Throwable? = null
        // An empty path must end in an error rather than a play.
        player.loadFile("").subscribe({}, { failure = it })
        AppHost.idleUntil { failure != null }
        // The failed load adds no cache file: the count stays at the two URLs'.
        assertEquals(2, cached().size)
    }

    @Test
    fun imagePreviewShowsEachPassedImage_keepsItOnRecreation_andAnEmptyPathStopsLoading() {
        for (name in listOf("media/page-left.png", "media/page-right.png")) {
            // as EBookFragment opens it for a page's left or right image
            val intent = Intent(app, WidgetLandscapePreviewActivity::class.java).putExtra("path", base + name)
            val controller = Robolectric.buildActivity(WidgetLandscapePreviewActivity::class.java, intent).setup()
            val activity = controller.get()
            // The progress bar turning INVISIBLE marks the image as loaded.
            AppHost.idleUntil { activity.findViewById<ProgressBar>(R.id.widget_preview_progressbar).visibility == View.INVISIBLE }
            // The landscape preview hides its title bar.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.widget_preview_titlebar).visibility)
            val recreated = controller.recreate().get()
            // The path passed in the intent survives recreation.
            assertEquals(base + name, recreated.currentPath)
            recreated.findViewById<View>(R.id.widget_preview_back).performClick()
            assertTrue(recreated.isFinishing)
        }

        // Opened with no path extra at all.
        val portrait = Robolectric.buildActivity(WidgetPortraitPreviewActivity::class.java,
            Intent(app, WidgetPortraitPreviewActivity::class.java)).setup().get()
        // Without an extra, currentPath is the empty string, not null.
        assertEquals("", portrait.currentPath)
        assertEquals(View.VISIBLE, portrait.findViewById<WidgetTitleBar>(R.id.widget_preview_titlebar).visibility)
        // Even with nothing to load, the progress bar is still hidden, so loading stops rather
        // than waiting.
        AppHost.idleUntil { portrait.findViewById<ProgressBar>(R.id.widget_preview_progressbar).visibility == View.INVISIBLE }
    }
}

/*
 * Exercises the after-class video, homework upload and repository share paths under Robolectric
 * against the local server. Each test registers routes and signs in, opens a lesson's homework
 * list through the Router as the timetable does, and taps an exercise to reach its screen. Uploads
 * go through the app's choice dialog and an ACTION_GET_CONTENT picker, whose result the test hands
 * back as ClipData built from cache files. Results are read from toasts, from the student tile
 * grid and from repository calls to the server. Images for upload are first downloaded from the
 * server into the cache directory.
 */
package com.torletix.weparent.moudlereach

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.player.playlist.PlaylistView
import app.player.playlist.VideoConfig
import app.reach.repository.ReachRepository
import app.request.RequestCallback
import com.torletix.client.http.exception.ApiException
import com.torletix.weparent.coursetimetable.repository.CourseTimeTableRepository
import app.router.Router
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.torletix.exposed.repository.IRepositoryApi
import com.torletix.exposed.repository.IShare
import com.torletix.weparent.App
import com.torletix.weparent.AppHost
import com.torletix.weparent.coursetimetable.HomeworkListActivity
import com.torletix.weparent.coursetimetable.view.HomeWorkItemList
import com.torletix.weparent.moudlereach.view.ClassAfterVideoActivity
import com.torletix.weparent.moudlereach.view.ClassHomeworkActivity
import com.torletix.weparent.moudlereach.view.PreviewActivity
import com.torletix.weparent.moudlereach.widget.HomeWorkImageItemView
import com.torletix.weparent.moudlereach.widget.HomeWorkUploadItemView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The after-class jobs and the repository service, opened from the homework list as the app opens them, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class ReachJobsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Only reads AppHost.server, so any work its getter does happens once, before the
            // first test of the class.
            AppHost.server
        }
    }

    /**
     * A getter, so each use fetches the application of the test that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * A plain client for downloading served files and checking their status codes.
     */
    private val http = OkHttpClient()

    @Before
    fun setUp() {
        AppHost.registerRoutes()
        AppHost.signIn()
    }

    /** The homework list of a lesson's review, as the timetable's icon opens it; taps the exercise named [name]. */
    private fun openExercise(lesson: String, schedule: String, name: String): Activity {
        // Empties the application's queue of started intents, so a start left over from earlier is
        // not taken for the homework list.
        while (shadowOf(app).nextStartedActivity != null) Unit // the picker started before
        // Opens the list for the given lesson and schedule ids; watched() passes the same "11" and
        // 2 to exerciseList.
        Router.newBuilder().withParams("/coursetimetable/homeworklist", HomeworkListActivity.Param(lesson, "11", 2, schedule))
            .navigate(app)
        val list = AppHost.next().findViewById<RecyclerView>(R.id.coursetimetable_homeworklist)
        AppHost.idleUntil { row(list, name) != null }
        // The row's button opens that exercise's screen.
        row(list, name)!!.findViewById<View>(R.id.coursetimetable_button7).performClick()
        return AppHost.next()
    }

    /**
     * Scrolls to each position and idles the main looper so the view holder gets bound, then
     * returns the first row whose title equals the name, or null if none does.
     */
    private fun row(list: RecyclerView, name: String): HomeWorkItemList? = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
        list.scrollToPosition(i)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        (list.findViewHolderForAdapterPosition(i)?.itemView as HomeWorkItemList?)
            ?.takeIf { it.findViewById<TextView>(R.id.coursetimetable_textview7).text.toString() == name }
    }

    private fun students(screen: Activity): ViewGroup = screen.findViewById(R.id.grid_student)

    /** The homework screen once its own work is shown (the upload tile is the last of the student grid). */
    private fun homework(lesson: String, schedule: String, name: String): Activity {
        val screen = openExercise(lesson, schedule, name)
        assertEquals(ClassHomeworkActivity::class.java, screen.javaClass)
        // The grid counts as ready when its last tile is the upload tile.
        AppHost.idleUntil { screen.findViewById<ViewGroup>(R.id.grid_student)?.let { tiles(it).lastOrNull() is HomeWorkUploadItemView } == true }
        return screen
    }

    private fun tiles(g: ViewGroup) = (0 until g.childCount).map { g.getChildAt(it) }

    private fun images(screen: Activity) = tiles(students(screen)).filterIsInstance<HomeWorkImageItemView>()

    /**
     * Uses the toast's text if it has one; a toast with a custom view falls back to the first
     * TextView text found in that view.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { ShadowToast.getTextOfLatestToast() ?: it.view?.let(::text) }
    /**
     * Depth-first search that returns the first non-null TextView text in the tree.
     */
    private fun text(v: View): String? = (v as? TextView)?.text?.toString()
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { text(g.getChildAt(it)) } }

    /** Taps the upload tile and picks images in the app's choice dialog. */
    private fun startUpload(screen: Activity) {
        // Exactly one upload tile is expected; single() fails otherwise.
        tiles(students(screen)).filterIsInstance<HomeWorkUploadItemView>().single().findViewById<View>(R.id.upload).performClick()
        // Waits for the choice dialog, then picks its image option.
        AppHost.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.reach_choose_image) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.reach_choose_image).performClick()
    }

    /** What the user picks in the picker that the file selector started: [files] as content the picker hands back. */
    private fun pick(screen: Activity, vararg files: File) {
        var request: ShadowActivity.IntentForResult? = null
        // Waits until the screen has started a GET_CONTENT activity for a result.
        AppHost.idleUntil { picker(screen)?.also { request = it } != null }
        assertEquals("image/*", request!!.intent.type)
        // The first file becomes the clip's first item and the rest are added after it, so all
        // picks arrive in one ClipData; two files, for example, give a clip of two file URIs.
        val clip = ClipData.newRawUri("", Uri.fromFile(files[0]))
        files.drop(1).forEach { clip.addItem(ClipData.Item(Uri.fromFile(it))) }
        // Delivers the result to the screen as if the picker had returned RESULT_OK.
        shadowOf(screen).receiveResult(request!!.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
    }

    /** The picker's start among the activities [screen] started for a result, or null. */
    private fun picker(screen: Activity) = generateSequence { shadowOf(screen).nextStartedActivityForResult }
        .firstOrNull { it.intent.action == Intent.ACTION_GET_CONTENT }

    /** An image file on the device: one of the server's placeholder images. */
    private fun imageFile(name: String): File {
        // Downloaded from the server, so the uploaded copy can later be compared byte for byte.
        val bytes = http.newCall(Request.Builder().url(AppHost.server.baseUrl() + "media/$name.png").build()).execute().body!!.bytes()
        return File(app.cacheDir, "$name.png").apply { writeBytes(bytes) }
    }

    private fun get(url: String) = http.newCall(Request.Builder().url(url).build()).execute()

    /**
     * Granted up front so the upload goes straight to the picker; the refusal test does not call
     * this.
     */
    private fun grantStorage() = shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Test
    fun afterClassVideoPlaysInThePlayerAndClosingRecordsTheBehaviour() {
        val screen = openExercise("5012", "9012", "课后视频：我的家人") as FragmentActivity
        assertEquals(ClassAfterVideoActivity::class.java, screen.javaClass)
        AppHost.idleUntil { screen.supportFragmentManager.findFragmentById(R.id.activity_video_nest_fragment_id) != null }
        val player = screen.supportFragmentManager.findFragmentById(R.id.activity_video_nest_fragment_id)!!
        val config = Gson().fromJson(player.requireArguments().getString("launch_param"), VideoConfig::class.java)
        assertEquals(listOf(AppHost.server.baseUrl() + "media-files/video/after-class-5012.wav"), config.playList.map { it.path })

        // the player reports the end of the video: the see-you dialog; closing it leaves and records the watch
        val callback = player.javaClass.getDeclaredField("playbackCallback").apply { isAccessible = true }.get(player) as PlaylistView
        callback.onComplete()
        AppHost.idleUntil { screen.supportFragmentManager.findFragmentByTag("seeyoudialog")?.view != null }
        screen.supportFragmentManager.findFragmentByTag("seeyoudialog")!!.requireView().findViewById<View>(R.id.reach_imageview10).performClick()
        // Tapping the dialog's image finishes the screen at once.
        assertTrue(screen.isFinishing)
        // The watch is recorded later, so the exercise list is polled until is_successed reads 1.
        AppHost.idleUntil { watched("5012", "9012", "课后视频：我的家人") == 1 }
    }

    /** is_successed of an exercise in the list the server gives the app's homework list. */
    private fun watched(lesson: String, schedule: String, name: String): Int? {
        // A no-op callback, since only the returned list matters here.
        val none = object : RequestCallback {
            override fun onFailure(e: ApiException?, retry: (test: Boolean) -> Unit) = Unit
            override fun onSuccess() = Unit
            override fun onStart() = Unit
        }
        // single() requires exactly one exercise with that name.
        return CourseTimeTableRepository.create().exerciseList(lesson, "11", 2, schedule, none).blockingFirst()
            .single { it.name == name }.is_successed
    }

    @Test
    fun homeworkUploadsTwoPickedFilesKeepsThemAfterReopeningAndDeletesOne() {
        grantStorage()
        val name = "课后作业：画出你最喜欢的颜色"
        val screen = homework("5013", "9013", name)
        // Counts are taken relative to the images already present, so uploads left by other runs
        // do not matter.
        val before = images(screen).size
        val files = arrayOf(imageFile("colours-1"), imageFile("colours-2"))
        startUpload(screen)
        pick(screen, *files)
        // Both files upload, and the toast reports the counts as 2 succeeded and 0 failed.
        AppHost.idleUntil(20_000) { toast() == "上传成功2张，失败0张" }
        assertEquals(before + 2, images(screen).size)

        // the server keeps both files; the reopened screen shows them as handed in
        val detail = ReachRepository.SingletonHolder.getInstance().getClassWorkDetail("5013", "9013", 6).blockingFirst()
        // The last two student entries are this test's uploads, in the order they were picked.
        val uploads = detail.answer!!.upload_images_videos!!.student!!.takeLast(2)
        assertEquals(listOf("JPEG", "JPEG"), uploads.map { it.work_suffix })
        // Each served file must match its local file byte for byte.
        files.zip(uploads).forEach { (file, upload) -> assertArrayEquals(file.readBytes(), get(upload.work_url!!).body!!.bytes()) }
        screen.finish()
        val again = homework("5013", "9013", name)
        assertEquals(before + 2, images(again).size)

        // preview the first of them; then delete it after confirming
        val first = images(again)[before]
        first.findViewById<View>(R.id.fullScreenTouchArea).performClick()
        val preview = shadowOf(again).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        // The preview screen receives the upload's URL as its path extra.
        assertEquals(uploads[0].work_url, preview.getStringExtra("path"))
        // reach_imageview3 asks to delete the image, and reach_button2 in the dialog that follows
        // confirms it.
        first.findViewById<View>(R.id.reach_imageview3).performClick()
        AppHost.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.reach_button2) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.reach_button2).performClick()
        AppHost.idleUntil { toast() == "删除成功" }
        assertEquals(before + 1, images(again).size)
        // The deleted file is gone from the server with a 404, while the other one still answers
        // 200.
        assertEquals(404, get(uploads[0].work_url!!).code)
        assertEquals(200, get(uploads[1].work_url!!).code)
    }

    @Test
    fun handedInHomeworkShowsTheTeachersWorkAndAFailedUploadShowsTheAppsMessage() {
        grantStorage()
        val screen = homework("5012", "9012", "课后作业：介绍你的家人")
        val before = images(screen).size
        val teacher = screen.findViewById<ViewGroup>(R.id.grid_tacher)
        // Three teacher tiles: the text comment first and the feedback video at index 2.
        assertEquals(3, teacher.childCount)
        assertEquals("介绍得很清楚，发音也很标准！", text(teacher.getChildAt(0)))
        // the teacher's feedback video (a file row) opens in the device's player
        teacher.getChildAt(2).performClick()
        // The first ACTION_VIEW start carries the video URL as its data.
        assertEquals(AppHost.server.baseUrl() + "media-files/video/feedback-5012.wav",
            generateSequence { shadowOf(screen).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }.dataString)

        // one picked file is gone by the time it is uploaded: the other is handed in, the app counts the failure
        val gone = File(app.cacheDir, "gone.png")
        startUpload(screen)
        pick(screen, imageFile("grandma"), gone)
        AppHost.idleUntil(20_000) { toast() == "上传成功1张，失败1张" }
        assertEquals(before + 1, images(screen).size)
    }

    @Test
    fun refusedStoragePermissionFailsTheSelectionWithTheAppsMessage() {
        // grantStorage is not called, so tapping upload asks for both storage permissions.
        val screen = homework("5013", "9013", "课后作业：画出你最喜欢的颜色")
        val before = images(screen).size
        startUpload(screen)
        AppHost.idleUntil { shadowOf(screen).lastRequestedPermission != null }
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        // Answers the request with every permission denied.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        AppHost.idleUntil { toast() == "上传失败，请重新上传" }
        assertEquals(before, images(screen).size)
        // No picker is started after the refusal.
        assertEquals(null, picker(screen))
    }

    @Test
    fun shareSendsTheImageRequestToTheWeChatSdk() {
        // The repository service is looked up through ARouter by its path.
        val api = ARouter.getInstance().build("/repository/api").navigation() as IRepositoryApi
        // the share request reaches the WeChat SDK, which refuses it here (no WeChat installed): the app's message
        val base = AppHost.server.baseUrl()
        val sent = api.share.weChatShareImage("", "", base + "media/share-thumb.png", null, null, base + "media/share.png",
            IShare.ShareScene.WXSceneSession).blockingGet()
        // blockingGet returns false when the send is refused.
        assertFalse(sent)
        AppHost.idleUntil { toast() == "分享失败" }
    }
}

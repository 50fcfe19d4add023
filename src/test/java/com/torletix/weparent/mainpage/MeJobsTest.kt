/*
 * Checks the me tab and the screens it leads to (profile editing, avatar crop and upload,
 * settings, push switches, customer service and account security) against AppHost's server.
 * Expected values are read from the server itself through call() and student() over OkHttp, with
 * the stored token, rather than hard-coded, where they can change. Tests that change shared
 * account data save it first and write it back in a finally block, so later tests see the same
 * seed. Rows are found by their visible text (texts and row) among the list's attached children,
 * and the tall screen qualifier keeps every me row attached.
 */
package com.torletix.weparent.mainpage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.request.SingleRequest
import com.torletix.hybrid.WebViewActivity
import com.torletix.login.repository.LoginRepository
import com.torletix.login.repository.entity.Verify
import com.torletix.login.view.LoginActivity
import com.torletix.login.view.VerifyView
import com.torletix.weparent.App
import com.torletix.weparent.AppHost
import com.torletix.weparent.mainpage.view.AccountSecurityActivity
import com.torletix.weparent.mainpage.view.ClipViewActivity
import com.torletix.weparent.mainpage.widget.ClipRectView
import com.torletix.weparent.mainpage.view.CustomerServiceActivity
import com.torletix.weparent.mainpage.view.EditPersonalInfoActivity
import com.torletix.weparent.mainpage.view.PushSwitchActivity
import com.torletix.weparent.mainpage.view.SettingActivity
import login.TokenStore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The me tab's jobs from the main page (13800138001 signed in) against the API server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class MeJobsTest {
    /**
     * Both are getters, so each access reads the application context and the server again.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val server get() = AppHost.server

    @Before
    fun signedIn() {
        AppHost.registerRoutes()
        AppHost.signIn()
    }

    /** A POST to the server as the app makes it (with the stored token), answering the envelope's data. */
    private fun call(path: String, body: Map<String, Any?> = emptyMap()): Any? {
        // The body map is sent as JSON in a POST. The answer is parsed as an envelope, and its
        // data field is returned, or null when data is absent; the !! throws on an empty response
        // body.
        val request = Request.Builder().url(server.baseUrl() + path).header("Authorization", "Basic " + TokenStore.getToken()?.newToken)
            .post(JSONObject(body).toString().toRequestBody("application/json".toMediaType())).build()
        return JSONObject(OkHttpClient().newCall(request).execute().body!!.string()).opt("data")
    }

    /**
     * A plain GET with no token, used to fetch media bytes for comparison.
     */
    private fun get(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.bytes()
    /**
     * The cast fails if the user info call returns no JSON object in data.
     */
    private fun student() = (call("v2/login/getUserInfoByToken", mapOf("token" to TokenStore.getToken()!!.newToken)) as JSONObject).getJSONObject("student")
    /**
     * Writes back the fields student() returned; gender is sent as a string whatever JSON type the
     * server used.
     */
    private fun restore(s: JSONObject) = call("v2/login/modifyStudent", mapOf("parent_id" to s.getString("parent_id"), "name" to s.getString("name"),
        "nickname" to s.getString("nickname"), "gender" to s.get("gender").toString(), "birthday" to s.getString("birthday"), "avatar" to s.optString("avatar")))

    /** The main page switched to its me tab, with the me list loaded. */
    private fun meTab(): ActivityController<MainActivity> {
        // Waits until the settings row is attached, which shows the me list has loaded.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.me_tab_id).performClick()
        AppHost.idleUntil { row(main.get(), "设置") != null }
        return main
    }

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.me_recycler_view)
    /**
     * Only attached children are searched, so a row that is not laid out gives null and tap then
     * throws on the !!.
     */
    private fun row(a: Activity, label: String): View? = list(a).let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { label in texts(it) } }
    private fun tap(a: Activity, label: String) = row(a, label)!!.findViewById<View>(R.id.layout0).performClick()
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * Collects the text of visible TextViews, depth first; a hidden view and everything under it
     * add nothing, so a hidden badge leaves only the label.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Consumes the next started intent, as in the main page tests, and throws if none arrives.
     */
    private fun nextIntent(): Intent {
        var intent: Intent? = null
        AppHost.idleUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /**
     * Gives the latest toast's text; for a toast with a custom view, it gives the first visible
     * text in that view, and null when no toast was shown.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { ShadowToast.getTextOfLatestToast() ?: it.view?.let { v -> texts(v).firstOrNull() } }

    private fun openPersonalInfo(main: Activity): Activity {
        val avatar = list(main).getChildAt(0).findViewById<View>(R.id.me_container_avatar1)
        // performClick on a view with no listener does nothing, so the wait ends only after the
        // avatar has a click listener.
        AppHost.idleUntil { avatar.hasOnClickListeners() }
        avatar.performClick()
        val edit = AppHost.next()
        assertTrue(edit is EditPersonalInfoActivity)
        // A non-empty name field shows the form has been filled from the loaded data.
        AppHost.idleUntil { text(edit.window.decorView, R.id.edit_personal_info_chinese_name).isNotEmpty() }
        return edit
    }

    @Test
    fun meTabShowsUserBalanceClassesMenuRowsAndUnreadCount() {
        val nickname = student().getString("nickname")
        val counts = call("v5/message/getMessageNumbers") as JSONObject
        // Unread is the sum of the three message counts, so counts of 2, 1 and 0 must make the
        // messages row read its label followed by "3".
        val unread = counts.getInt("system_msg_num") + counts.getInt("activity_msg_num") + counts.getInt("learning_msg_num")
        assertTrue(unread > 0)
        val main = meTab().get()
        val user = list(main).getChildAt(0)
        AppHost.idleUntil { text(user, R.id.me_container_nickname) == nickname }
        // Balance and coin values are fixed by the server's seed data.
        assertEquals("368.00", text(user, R.id.tv_me_rest_money))
        assertEquals("120", text(user, R.id.tv_me_rest_coin))
        val classes = row(main, "剩余主课")!!
        assertEquals(listOf("12", "4"), listOf(text(classes, R.id.tv_leave_class_num), text(classes, R.id.tv_leave_coin_num)))
        // Each menu label must be on an attached row; the label is passed as the assertion
        // message.
        listOf("我的服务", "我的订单", "常见问题", "联系客服").forEach { assertNotNull(it, row(main, it)) }
        AppHost.idleUntil { texts(row(main, "我的消息")!!) == listOf("我的消息", unread.toString()) }
        // a row with a web page link opens the WebView screen on it
        tap(main, "常见问题")
        val page = nextIntent()
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // The WebView screen's launch_param must name the FAQ page.
        assertTrue(page.getStringExtra("launch_param")!!.contains("faq"))
    }

    @Test
    fun customerServiceRowAsksWhichOfTheServersCoursesToAskAbout() {
        val main = meTab().get()
        tap(main, "联系客服")
        val service = AppHost.next() as FragmentActivity
        assertTrue(service is CustomerServiceActivity)
        var dialog: View? = null
        AppHost.idleUntil {
            // The dialog is the view of the first fragment that has one; the wait lasts until its
            // course list has children.
            dialog = service.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view }
            (dialog?.findViewById<ViewGroup>(R.id.linearlayout)?.childCount ?: 0) > 0
        }
        val courses = dialog!!.findViewById<ViewGroup>(R.id.linearlayout)
        assertEquals(listOf("英语启蒙", "自然拼读"), (0 until courses.childCount).map { text(courses.getChildAt(it), R.id.textView44) })
        // Picks the second course and confirms, after which the service screen finishes.
        courses.getChildAt(1).findViewById<View>(R.id.button6).performClick()
        dialog!!.findViewById<View>(R.id.button3).performClick()
        AppHost.idleUntil { service.isFinishing }
    }

    @Test
    fun settingsRowsThenLogoutSendsTheNextProtectedRouteToLogin() {
        val main = meTab().get()
        tap(main, "设置")
        val settings = AppHost.next()
        assertTrue(settings is SettingActivity)
        // The settings screen shows the app's version name.
        assertEquals("2.1.3", text(settings.window.decorView, R.id.textView22))
        AppHost.idleUntil { text(settings.window.decorView, R.id.setting_layout_mobile) == "13800138001" }
        AppHost.idleUntil { settings.findViewById<View>(R.id.setting_layout_address).visibility == View.VISIBLE }
        // The colour is checked against a fixed value once the server data arrives.
        AppHost.idleUntil { settings.findViewById<TextView>(R.id.textView26).currentTextColor == Color.parseColor("#FF6A3D") }
        settings.findViewById<View>(R.id.me_container_setting_privacy_bt).performClick()
        val page = nextIntent()
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("launch_param")!!.contains("termsPrivacy"))

        // Logout clears the token synchronously, so the null check needs no wait.
        settings.findViewById<View>(R.id.setting_layout_quite_login).performClick()
        assertNull(TokenStore.getToken())
        assertEquals(LoginActivity::class.java.name, nextIntent().component!!.className)
        // With no token, navigating to the main route through ARouter lands on login again.
        ARouter.getInstance().build("/mainpage/Main").navigation(settings)
        assertEquals(LoginActivity::class.java.name, nextIntent().component!!.className)
    }

    /**
     * first throws if the server's list has no entry for the type.
     */
    private fun pushStatus(type: String) = (call("v5/message/getPushSwitch") as JSONObject).getJSONArray("message_type_list")
        .let { l -> (0 until l.length()).map { l.getJSONObject(it) }.first { it.getString("message_type") == type }.getInt("status") }

    private fun openPushSwitches(settings: Activity): ActivityController<PushSwitchActivity> {
        settings.findViewById<View>(R.id.me_container_setting_push_msg_switch).performClick()
        // The click records the intent, and the activity is then built from it, because
        // Robolectric never launches it.
        return Robolectric.buildActivity(PushSwitchActivity::class.java, nextIntent()).setup()
    }

    @Test
    fun pushSwitchIsSavedAtTheServerAndStillOffWhenTheScreenOpensAgain() {
        try {
            val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
            val saved = SPUtils.getInstance("PUSH_MESSAGE")
            val first = openPushSwitches(settings)
            // The locally cached value goes to 1 once the first screen has loaded its switches.
            AppHost.idleUntil { saved.getInt("activity_notify", 0) == 1 }
            first.get().findViewById<View>(R.id.iv_push_msg_activity).performClick()
            // The toggle must reach the server, not only the cache.
            AppHost.idleUntil { pushStatus("activity_notify") == 0 }
            first.pause().stop().destroy()
            // a new install's screen: the switch comes from the server
            saved.clear(true)
            val again = openPushSwitches(settings)
            AppHost.idleUntil { saved.getInt("activity_notify", 0) == 2 }
            // After pause and resume, the icon must still be the closed-switch drawable.
            again.pause().resume()
            val icon = again.get().findViewById<ImageView>(R.id.iv_push_msg_activity).drawable
            assertEquals(R.drawable.bg_push_switch_close, shadowOf(icon).createdFromResId)
        } finally {
            // Turns the switch back on at the server whether the test passed or not.
            call("v5/message/changePushSwitch", mapOf("message_type" to "activity_notify", "message_notify_status" to "1"))
        }
    }

    @Test
    fun childInfoChangeShowsOnTheMeTabAndWhenReopened_anEmptyNameIsRefused() {
        val before = student()
        try {
            val main = meTab()
            val edit = openPersonalInfo(main.get())
            val name = edit.findViewById<EditText>(R.id.edit_personal_info_chinese_name)
            name.setText("")
            edit.findViewById<View>(R.id.edit_personal_info_submit).performClick()
            // An empty name is refused with a toast, and the screen stays open.
            AppHost.idleUntil { toast() == "请输入1个字以上的中文名" }
            name.setText("李小朵")
            edit.findViewById<EditText>(R.id.edit_personal_info_english_name).setText("Lily")
            edit.findViewById<CheckBox>(R.id.edit_personal_info_check_man).isChecked = true
            edit.findViewById<TextView>(R.id.edit_personal_info_birth).text = "2016-03-08"
            edit.findViewById<View>(R.id.edit_personal_info_submit).performClick()
            AppHost.idleUntil { edit.isFinishing }
            main.pause().resume()
            // After resume, the me tab shows the new English name as the nickname.
            AppHost.idleUntil { text(list(main.get()).getChildAt(0), R.id.me_container_nickname) == "Lily" }
            val again = openPersonalInfo(main.get()).window.decorView
            assertEquals(listOf("李小朵", "Lily", "2016-03-08"), listOf(text(again, R.id.edit_personal_info_chinese_name),
                text(again, R.id.edit_personal_info_english_name), text(again, R.id.edit_personal_info_birth)))
            assertTrue(again.findViewById<CheckBox>(R.id.edit_personal_info_check_man).isChecked)
        } finally {
            restore(before)
        }
    }

    /**
     * Reads the private model field of the Glide request stored on the view, which is what Glide
     * was asked to load; the result is null when no request is tagged.
     */
    private fun glideModel(view: View): Any? = (view.getTag(R.id.glide_custom_view_target_tag) as? SingleRequest<*>)
        ?.let { SingleRequest::class.java.getDeclaredField("model").apply { isAccessible = true }.get(it) }

    @Test
    fun avatarPickedCroppedAndUploadedShowsOnTheMeTab() {
        val before = student()
        // Storage permissions are granted first so that the picker can be opened.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        try {
            val main = meTab()
            val edit = openPersonalInfo(main.get())
            edit.findViewById<View>(R.id.edit_personal_info_img).performClick()
            val sheet = ShadowDialog.getLatestDialog().window!!.decorView
            AppHost.idleUntil { sheet.findViewWithText("从相册选择") != null }
            (sheet.findViewWithText("从相册选择")!!.parent as View).performClick()
            // the picker stand-in (the system document picker) answers with an image file
            val picker = startedForResult(edit) { it.action == Intent.ACTION_GET_CONTENT }
            // The picked image is the server's media file, written into the cache dir and returned
            // as a file Uri.
            val image = File(app.cacheDir, "picked.png").apply { writeBytes(get(server.baseUrl() + "media/child.png")) }
            shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
            // The crop screen is started for a result after the pick; it is built from that
            // intent.
            val crop = startedForResult(edit) { it.component?.className == ClipViewActivity::class.java.name }
            val clip = Robolectric.buildActivity(ClipViewActivity::class.java, crop.intent).setup().get()
            // dragging the square crop's top-left handle sideways resizes it about the opposite (bottom-right) corner
            val port = clip.findViewById<ClipRectView>(R.id.clip_rect_view).clipViewPort
            // getCropRect is read only after one draw into an offscreen bitmap the size of the
            // view.
            port.draw(Canvas(Bitmap.createBitmap(port.width, port.height, Bitmap.Config.ARGB_8888)))
            val start = port.getCropRect()
            port.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, start.left, start.top, 0))
            port.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, start.left + 20, start.top, 0))
            // For a start of (100,100,300,300), moving the handle right by 20 gives
            // (120,120,300,300): both sides shrink by 20, so the rect stays square.
            assertEquals(RectF(start.left + 20, start.top + 20, start.right, start.bottom), port.getCropRect())
            clip.findViewById<View>(R.id.save_image).performClick()
            AppHost.idleUntil { clip.isFinishing }
            val shown = edit.findViewById<ImageView>(R.id.edit_personal_info_img).drawable
            // The crop's own result code and intent are handed back to the edit screen, and the
            // shown drawable must then change.
            shadowOf(edit).receiveResult(crop.intent, shadowOf(clip).resultCode, shadowOf(clip).resultIntent)
            AppHost.idleUntil { edit.findViewById<ImageView>(R.id.edit_personal_info_img).drawable !== shown }
            edit.findViewById<EditText>(R.id.edit_personal_info_english_name).setText("Dodo")
            edit.findViewById<View>(R.id.edit_personal_info_submit).performClick()
            // Upload and submit get a 20 s wait.
            AppHost.idleUntil(20_000) { edit.isFinishing }
            val address = student().getString("avatar")
            // The avatar address is under the server's cos path, and its bytes equal the cropped
            // file saved in filesDir.
            assertTrue(address, address.startsWith(server.baseUrl() + "cos/"))
            assertArrayEquals(File(app.filesDir, "cliped_image.jpg").readBytes(), get(address))
            main.pause().resume()
            // The me tab must be loading exactly that address.
            AppHost.idleUntil { glideModel(list(main.get()).getChildAt(0).findViewById(R.id.me_container_avatar1)) == address }
        } finally {
            restore(before)
        }
    }

    private fun startedForResult(a: Activity, which: (Intent) -> Boolean): ShadowActivity.IntentForResult {
        var found: ShadowActivity.IntentForResult? = null
        AppHost.idleUntil(20_000) {
            // The queue of activities started for a result is drained until one matches;
            // non-matching entries are consumed and lost.
            found = generateSequence { shadowOf(a).nextStartedActivityForResult }.firstOrNull { which(it.intent) }
            found != null
        }
        return found!!
    }

    /**
     * Returns the first view whose text contains s, ignoring case, or null.
     */
    private fun View.findViewWithText(s: String): View? = ArrayList<View>().also { findViewsWithText(it, s, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()

    @Test
    fun accountSecurityShowsTheMobileAndAChangedPasswordIsGoodForTheNextLogin() {
        val mobile = "13800138001"
        try {
            val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
            settings.findViewById<View>(R.id.me_container_order_bt).performClick()
            val security = AppHost.next()
            assertTrue(security is AccountSecurityActivity)
            AppHost.idleUntil { text(security.window.decorView, R.id.account_security_mobile) == mobile }
            security.findViewById<View>(R.id.account_security_modify_password).performClick()
            val screen = AppHost.next()
            assertTrue(screen is LoginActivity)
            screen.findViewById<EditText>(R.id.view_stateful_input_text).setText(mobile)
            // The code sent before the captcha passes, kept so that a new one can be told apart.
            val sent = server.lastCode(mobile)
            // what the captcha page does once passed: RCLoginVerify.post, on its own thread
            val verify = screen.findViewById<VerifyView>(R.id.verify_view)
            val js = shadowOf(verify.findViewById<WebView>(R.id.verify_webview)).getJavascriptInterface("RCLoginVerify")
            // The JavaScript interface is called on its own thread, as the page would call it, and
            // join waits for that call before the wait below starts.
            Thread { (js as VerifyView.VerifyJsInterface).post("""{"code":200,"data":{"token":"t","scene":"s","sig":"g","session_id":"i"}}""") }
                .apply { start(); join() }
            // The server must have sent a new code for the number.
            AppHost.idleUntil { server.lastCode(mobile) != null && server.lastCode(mobile) != sent }
            screen.findViewById<EditText>(R.id.view_verify_code_text).setText(server.lastCode(mobile))
            screen.findViewById<EditText>(R.id.view_new_password_text).setText("newpass88")
            screen.findViewById<View>(R.id.view_stateful_input_button).performClick()
            // The password input view appearing ends the change flow.
            AppHost.idleUntil { screen.findViewById<View>(R.id.fragment_send_verifycode_input_password) != null }
            // Logging in with the new password must yield a non-empty token.
            assertTrue(LoginRepository.v3LoginLogin(mobile, "newpass88", Verify(200)).blockingFirst().newToken.isNotEmpty())
        } finally {
            // Sends a fresh code and sets the password back to a fixed value, whether or not the
            // test passed.
            call("v3/register/send", mapOf("mobile" to mobile, "send_type" to "2"))
            call("v2/register/modifyPassword", mapOf("mobile" to mobile, "type" to "2", "code" to server.lastCode(mobile), "password" to "abc12345"))
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reading AppHost.server once per class, before any test runs, makes the server exist
            // before the first request.
            AppHost.server
        }
    }
}

/*
 * Robolectric tests that drive the hybrid web screens against AppHost's server. They cover a
 * routed page opened through login, bridge plugin calls, the interfaces page script calls
 * directly, link overrides, the document reader and web video, and the payment page. Helpers stand
 * in for page script. fromPage runs an interface call on a new thread and joins it. call builds
 * the command for WebViewBridge.invoke. result idles until the evaluated JavaScript contains the
 * call's id. setUp registers routes and logs out, so each test starts signed out.
 */
package com.torletix.hybrid

import android.app.Activity
import android.content.pm.PackageManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.download.DownloadConfig
import app.download.DownloadTaskFactory
import app.reader.TbsReaderParam
import app.router.LaunchParams
import app.router.Router
import com.alibaba.android.arouter.launcher.ARouter
import com.torletix.base.module.hybrid.INavigator
import com.torletix.base.module.moduleRegister
import com.torletix.exposed.hybrid.IWebViewApi
import com.torletix.exposed.login.ILoginApi
import com.torletix.hybrid.bridge.RCAndroidBridgeApi
import com.torletix.hybrid.jsbridge.WebViewBridge
import app.legacy.jsbridge.LegacyBridge
import com.torletix.login.view.VerifyView
import com.torletix.weparent.App
import com.torletix.weparent.AppHost
import login.TokenStore
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getListAdapter
import org.robolectric.shadows.ShadowWebView
import java.io.File

/** The web page jobs from their routes against the API server replacement; the test plays the page's script. */
@RunWith(RobolectricTestRunner::class)
class HybridJobsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppHost.server
        }
    }

    /**
     * A getter, so each use fetches the current application context instead of one captured once.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * Resolved through the "/login/main" route on every use; setUp uses it to log out.
     */
    private val login get() = ARouter.getInstance().build("/login/main").navigation() as ILoginApi
    /**
     * Joins the server's base URL and a relative path, as in url("pages/index.html"). The load
     * assertions compare against these full URLs.
     */
    private fun url(path: String) = AppHost.server.baseUrl() + path

    @Before
    fun setUp() {
        AppHost.registerRoutes()
        login.logout()
    }

    /**
     * Reads what the server serves directly over OkHttp, outside the app; the !! fails the test
     * when the response has no body.
     */
    private fun fetch(path: String): String =
        OkHttpClient().newCall(Request.Builder().url(url(path)).build()).execute().body!!.string()

    /**
     * The layout holds the SDK's WebView. page() takes its inner view as the platform WebView,
     * whose ShadowWebView records loads, evaluated scripts and JavaScript interfaces for the
     * checks.
     */
    private fun webView(a: Activity) = a.findViewById<com.tencent.smtt.sdk.WebView>(R.id.hybrid_webview_id)
    private fun page(a: Activity): android.webkit.WebView = webView(a).view as android.webkit.WebView
    private fun shadow(a: Activity): ShadowWebView = shadowOf(page(a))

    /**
     * Signing in first lets the route open the page directly, without the login screen; the call
     * returns once the first URL has loaded.
     */
    private fun openPage(path: String): WebViewActivity {
        AppHost.signIn()
        Router.newBuilder().setPath(url(path)).navigate(app)
        return (AppHost.next() as WebViewActivity).also { AppHost.idleUntil { shadow(it).lastLoadedUrl != null } }
    }

    /** What page script does: calls an interface on the WebView's JavaBridge thread. */
    private fun fromPage(call: () -> Unit) = Thread(call).apply { start(); join() }

    /** Calls a plugin through RCAndroidWebViewBridge.invoke as page script does; returns the call's callbackId. */
    private fun call(a: Activity, className: String, methodName: String, args: JSONObject? = null): String {
        // result later searches the evaluated callback script for this id, so each call gets a
        // fresh one.
        val id = "cb" + System.nanoTime()
        val command = JSONObject().put("callbackId", id).put("className", className).put("methodName", methodName)
        // arguments is left out of the command when no args are given.
        args?.let { command.put("arguments", it) }
        val bridge = shadow(a).getJavascriptInterface(WebViewBridge.JS_INTERFACE_NAME) as WebViewBridge
        // invoke runs off the main thread, as it does when page script calls it.
        fromPage { bridge.invoke(command.toString()) }
        return id
    }

    /** The result that the page's callback gets for the call. */
    private fun invoke(a: Activity, className: String, methodName: String, args: JSONObject? = null): JSONObject =
        result(a, call(a, className, methodName, args))

    private fun result(a: Activity, id: String): JSONObject {
        var result: JSONObject? = null
        AppHost.idleUntil {
            // The shadow keeps only the latest evaluated script, so a later callback replaces this
            // one. The answer for an id has to be read before another answer lands. The text
            // between "nativeCallback(" and the last ");" is parsed as one JSON object.
            val js = shadow(a).lastEvaluatedJavascript ?: ""
            if (js.contains(id)) result = JSONObject(js.substringAfter("nativeCallback(").substringBeforeLast(");"))
            result != null
        }
        return result!!
    }

    /**
     * A main-frame GET with a user gesture and no headers, enough for the shouldOverrideUrlLoading
     * checks.
     */
    private fun request(link: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * Uses the text ShadowToast holds when there is one. For a toast with its own view, uses the
     * first text found in that view.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { ShadowToast.getTextOfLatestToast() ?: it.view?.let(::text) }
    /**
     * Searches depth-first. A TextView gives its text, and a ViewGroup gives the first non-null
     * text of its children in order. Any other view gives null.
     */
    private fun text(v: View): String? = (v as? android.widget.TextView)?.text?.toString()
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { text(g.getChildAt(it)) } }

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        // Idling the main looper runs what the click posted before the next step reads the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pageFromRouterAfterLoginWithTitleAndBack() {
        val link = url("pages/index.html")
        // The test is signed out, so the route opens the login screen first; the page follows once
        // login completes.
        Router.newBuilder().setPath(link).navigate(app)
        val screen = AppHost.next()
        click(screen, com.torletix.login.R.id.textView21)
        screen.findViewById<EditText>(com.torletix.login.R.id.fragment_send_verifycode_input_phone).setText("13800138001")
        screen.findViewById<EditText>(com.torletix.login.R.id.fragment_send_verifycode_input_password).setText("abc12345")
        click(screen, com.torletix.login.R.id.fragment_send_verifycode_touch_area)
        val verify = screen.findViewById<VerifyView>(com.torletix.login.R.id.webview_verify_0)
        val captcha = shadowOf(verify.findViewById<android.webkit.WebView>(com.torletix.login.R.id.verify_webview))
            .getJavascriptInterface("RCLoginVerify") as VerifyView.VerifyJsInterface
        // Plays the captcha page reporting success. The view's verify field fills from it, and the
        // idle waits for that before the next tap.
        fromPage { captcha.post("""{"code":200,"data":{"token":"t","scene":"s","sig":"g","session_id":"i"}}""") }
        AppHost.idleUntil { verify.verify != null }
        click(screen, com.torletix.login.R.id.fragment_send_verifycode_next_page)
        // After login, the link routed at the start opens in a WebViewActivity.
        val web = AppHost.next() as WebViewActivity
        AppHost.idleUntil { shadow(web).lastLoadedUrl != null }
        assertEquals(link, shadow(web).lastLoadedUrl)
        assertTrue(webView(web).settings.userAgentString.startsWith("TorletixAndroidApp "))
        val token = invoke(web, "LoginPlugin", "getToken")
        // getToken answers with the stored new token, Base64-decoded (flag 0 is Base64.DEFAULT).
        assertEquals(String(android.util.Base64.decode(TokenStore.getToken()!!.newToken, 0)), token.getString("data"))

        // The served page's <title> is handed to the chrome client, as the WebView would hand it,
        // and the title bar shows it.
        val title = Regex("<title>(.*)</title>").find(fetch("pages/index.html"))!!.groupValues[1]
        shadow(web).webChromeClient.onReceivedTitle(page(web), title)
        assertEquals("家长课堂", web.findViewById<android.widget.TextView>(com.torletix.libwidget.R.id.widget_title_bar_middle_text_id).text)
        shadow(web).pushEntryToHistory(url("pages/lesson.html"))
        shadow(web).setCanGoBack(true)
        // With a history entry and canGoBack true, the back key goes back once inside the page
        // instead of closing the screen.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(1, shadow(web).goBackInvocations)
        shadow(web).setCanGoBack(false)
        // With no page history left, the title bar's left button finishes the screen.
        click(web, com.torletix.libwidget.R.id.widget_title_bar_left_click_id)
        assertTrue(web.isFinishing)
    }

    @Test
    fun bridgeCallsReachPluginsAndAnswer() {
        val web = openPage("pages/index.html")
        val info = invoke(web, "AppInfoPlugin", "getAppInfo")
        // An answered call carries code 200 and its data.
        assertEquals(200, info.getInt("code"))
        assertEquals("2.1.3", info.getJSONObject("data").getString("versionName"))
        assertEquals(app.packageName, info.getJSONObject("data").getString("packageName"))
        val user = invoke(web, "LoginPlugin", "getUserInfo").getJSONObject("data")
        assertEquals("13800138001", user.getString("mobile"))
        assertEquals(TokenStore.getToken()!!.oldToken, user.getString("token"))
        // An unknown plugin class answers 2001 and an unknown method of a known plugin answers
        // 2002; both still get an answer.
        assertEquals(2001, invoke(web, "NoSuchPlugin", "getAppInfo").getInt("code"))
        assertEquals(2002, invoke(web, "AppInfoPlugin", "noSuchAction").getInt("code"))

        val style = JSONObject("""{"title":{"name":"本周课程","color":"#333333"},"rightItem":[]}""")
        // call, not invoke: the effect is read from the title bar, by idling until its text
        // matches.
        call(web, "TitleBarPlugin", "setTitleBarStyle", style)
        val title = web.findViewById<android.widget.TextView>(com.torletix.libwidget.R.id.widget_title_bar_middle_text_id)
        AppHost.idleUntil { title.text == "本周课程" }

        // storage refused: the screenshot call still gets its answer
        val shot = call(web, "SharePlugin", "getScreenPhoto")
        // Waits for the permission request, then denies every requested permission, one DENIED
        // entry per permission. The answer for that call id has code 100.
        AppHost.idleUntil { shadowOf(web).lastRequestedPermission != null }
        val asked = shadowOf(web).lastRequestedPermission
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertEquals(100, result(web, shot).getInt("code"))

        val record = JSONObject().put("param", JSONObject().put("refText", "apple"))
        // Two recording plugins start from the same refText; one answers in msg, the other in
        // data.
        assertEquals("录音开始", invoke(web, "ChivoxPlugin", "record", record).getString("msg"))
        assertEquals("ok", invoke(web, "RCVoicePlugin", "soeStartRecord", JSONObject().put("refText", "apple")).getString("data"))
        // The legacy interface takes the same command JSON through jsBridgeHandler. It answers
        // through window.RCJSBridge.nativeCallback with the id and then 1, so the check matches
        // that prefix instead of using result.
        val legacy = shadow(web).getJavascriptInterface(LegacyBridge.JS_INTERFACE_NAME) as LegacyBridge
        fromPage { legacy.jsBridgeHandler("""{"callbackId":"h1","className":"WebViewHeaderPlugin","methodName":"goneStatusBar","arguments":[]}""") }
        AppHost.idleUntil { shadow(web).lastEvaluatedJavascript?.startsWith("window.RCJSBridge.nativeCallback(\"h1\",1,") == true }
    }

    @Test
    fun pageInterfacesReachTheirTargets() {
        val web = openPage("pages/index.html")
        // Called directly, not through fromPage: getUserInfo returns its JSON string, which holds
        // mobile and newToken.
        val user = JSONObject((shadow(web).getJavascriptInterface("RCAndroidBridgeApi") as RCAndroidBridgeApi).getUserInfo())
        assertEquals("13800138001", user.getString("mobile"))
        assertEquals(TokenStore.getToken()!!.newToken, user.getString("newToken"))

        val video = shadow(web).getJavascriptInterface("RCAndroidVideoPlayerApi") as com.torletix.hybrid.bridge.RCAndroidVideoPlayerApi
        // A one-item play list opens the video player screen, with the list JSON in its
        // launch_param extra.
        fromPage { video.playVideoList("""{"playList":[{"path":"${url("media-files/video/lesson1.wav")}","title":"第一课"}]}""") }
        val player = shadowOf(web).nextStartedActivity
        assertEquals("com.torletix.mediaplay.video.VideoActivity", player.component!!.className)
        assertTrue(player.getStringExtra("launch_param")!!.contains("media-files/video/lesson1.wav"))

        val pay = shadow(web).getJavascriptInterface("RCAndroidPaymentApi") as com.torletix.hybrid.bridge.RCAndroidPaymentApi
        // The payment interface opens the order URL in a new WebViewActivity.
        fromPage { pay.openPaymentActivity(url("pay/order/WP202401010001")) }
        val payPage = AppHost.next() as WebViewActivity
        AppHost.idleUntil { shadow(payPage).lastLoadedUrl == url("pay/order/WP202401010001") }

        val client = shadow(web).webViewClient
        // The client handles a tel: link itself (returns true) and starts a dial intent.
        assertTrue(client.shouldOverrideUrlLoading(page(web), request("tel:4000000000")))
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)
        val lesson = JSONObject().put("path", url("pages/lesson.html"))
        // A deep link to /hybrid/webpagenavigator, whose launch_param is the Base64 (NO_WRAP) of
        // {"path": ...}, opens that path in a new WebViewActivity.
        val deepLink = "jyxb://router.example/hybrid/webpagenavigator?launch_param=" +
            android.util.Base64.encodeToString(lesson.toString().toByteArray(), android.util.Base64.NO_WRAP)
        assertTrue(client.shouldOverrideUrlLoading(page(web), request(deepLink)))
        val linked = AppHost.next() as WebViewActivity
        AppHost.idleUntil { shadow(linked).lastLoadedUrl == url("pages/lesson.html") }
        // a link that gives only the path keeps the title bar
        assertTrue(linked.findViewById<View>(R.id.widget_title_bar_left_click_id).isShown)

        // Camera permission is granted up front, so picking the camera row leads to the capture
        // intent without a permission request.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val upload = shadow(web).getJavascriptInterface("LocalHandleAction") as com.torletix.hybrid.bridge.LocalHandleAction
        fromPage { upload.RCPictureUpload() }
        AppHost.idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog }
        // a tap on the sheet's second row, "拍照" (the list adapter is internal to material-dialogs)
        val rows = (ShadowDialog.getLatestDialog() as MaterialDialog).getListAdapter()!!
        // Calls the adapter's itemClicked by reflection with index 1, the second row.
        rows.javaClass.getMethod("itemClicked", Int::class.java).invoke(rows, 1)
        var camera: Intent? = null
        // Waits for an intent started for a result whose action is image capture, and keeps it in
        // camera.
        AppHost.idleUntil {
            shadowOf(web).nextStartedActivityForResult?.intent?.takeIf { it.action == android.provider.MediaStore.ACTION_IMAGE_CAPTURE }
                ?.also { camera = it } != null
        }
        // The capture intent's output uri names the file the camera is to write.
        val photo = camera!!.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        // the camera writes the photo where the app's provider uri points (the app's cache "repository" folder)
        File(File(app.cacheDir, "repository"), photo.lastPathSegment!!).writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3))
        // RESULT_OK with no data: the photo is found through the output uri, not in the result
        // intent.
        shadowOf(web).receiveResult(camera, Activity.RESULT_OK, null)
        // The upload answers through a javascript:posterCallBack('...') load; the text between the
        // quotes must not be empty.
        AppHost.idleUntil(30_000) { shadow(web).lastLoadedUrl?.startsWith("javascript:posterCallBack(") == true }
        val served = shadow(web).lastLoadedUrl!!.substringAfter("('").substringBefore("')")
        assertTrue(served, served.isNotEmpty())

        val system = shadow(web).getJavascriptInterface("RCAndroidSystemApi") as com.torletix.hybrid.bridge.SystemApi
        // finishWebView from page script finishes the screen.
        fromPage { system.finishWebView() }
        AppHost.idleUntil { web.isFinishing }
    }

    @Test
    fun documentFromServerInReaderAndWebVideo() {
        AppHost.signIn()
        val file = File(app.cacheDir, "course-guide.pdf")
        // Downloads the served PDF into the cache file; getResult gives the finished file's path.
        val doc = DownloadTaskFactory.createTask(app, DownloadConfig(url("docs/course-guide.pdf"), file = file)).getResult()
        // ISO-8859-1 maps each byte to one char, so binary content reads without loss and the
        // "%PDF-" header can be checked.
        assertTrue(File(doc.path).readText(Charsets.ISO_8859_1).startsWith("%PDF-"))
        // The reader's parameters go into the bundle through LaunchParams. The "/hybrid/TbsReader"
        // route starts TbsReaderActivity with them.
        val bundle = android.os.Bundle().also { LaunchParams.putBundleParam(it, TbsReaderParam(doc.path, "course-guide.pdf", "application/pdf")) }
        ARouter.getInstance().build("/hybrid/TbsReader").with(bundle).navigation(app)
        var intent: Intent? = null
        AppHost.idleUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        assertEquals(TbsReaderActivity::class.java.name, intent!!.component!!.className)
        // As far as the served TBS SDK runs here: without the X5 core its reader view refuses to be made.
        val refused = assertThrows(IllegalAccessError::class.java) { Robolectric.buildActivity(TbsReaderActivity::class.java, intent).setup() }
        assertEquals("Current SDK not support TbsReaderView.", refused.message)

        (ARouter.getInstance().build("/hybrid/webApi").navigation() as IWebViewApi).openVideo(url("media-files/video/lesson1.wav"))
        // As far as the served TBS SDK runs here: without the X5 core its player declines, and no player screen opens.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun paymentPageGetsUnpaidResult() {
        val course = openPage("pages/index.html")
        val order = url("pay/order/WP202401010001")
        (moduleRegister.getModuleInterface("INavigator") as INavigator).openUrl(course, order, 1)
        val screen = AppHost.next() as WeixinPaymentActivity
        AppHost.idleUntil { shadow(screen).lastLoadedUrl == order }
        val link = Regex("href=\"(weixin://[^\"]+)\"").find(fetch("pay/order/WP202401010001"))!!.groupValues[1].replace("&amp;", "&")
        assertTrue(link.contains("prepayid=wx201410272009395522657a690389285100"))
        // The payment screen handles the link itself. With no app installed to take it, a toast
        // shows, and the test waits for that exact text.
        assertTrue(shadow(screen).webViewClient.shouldOverrideUrlLoading(page(screen), request(link)))
        AppHost.idleUntil { toast() == "还没有安装微信，请安装后再进行支付~" }
        shadow(screen).setCanGoBack(true)
        // Even with canGoBack true, the back key on this screen does not go back inside the page:
        // goBackInvocations stays 0.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(0, shadow(screen).goBackInvocations)
    }
}

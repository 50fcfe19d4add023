/*
 * Drives the login module end to end under Robolectric. Each test reaches a login job through
 * ARouter (the "/login/main" service or the interceptor service), types into and clicks the real
 * screens, and checks the results against the API server replacement held by AppHost. A job starts
 * an activity, and next or nextController waits for that intent and builds the activity through
 * setup. toCodeEntry and passCaptcha then walk the screens, and AppHost.idleUntil waits out the
 * background work. setUp registers routes and logs out before each test, and tests read each sent
 * code back with server.lastCode.
 */
package com.torletix.login

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.user.ActivityActionHandler
import app.user.Callback
import app.user.UserInfo
import com.blankj.utilcode.util.SPUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.service.InterceptorService
import com.alibaba.android.arouter.launcher.ARouter
import com.torletix.exposed.login.Holder
import com.torletix.exposed.login.ILoginApi
import com.torletix.exposed.login.Token
import com.torletix.login.repository.LoginRepository
import com.torletix.login.repository.entity.Verify
import com.torletix.login.view.DebugActivity
import com.torletix.login.view.FindPasswordActivity
import com.torletix.login.view.LoginActivity
import com.torletix.login.view.VerifyView
import com.torletix.weparent.App
import com.torletix.weparent.AppHost
import login.TokenStore
import login.classstatus.isValidPassword
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.ApiServer
import java.time.Duration

/** Each login job from the way the app reaches it ("/login/main", LoginInterceptor) against the API server replacement. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    /**
     * A getter, so the application context is looked up again on every use rather than held across
     * tests.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * Navigates the route again on every read, and casts the result to ILoginApi. The cast fails
     * at once if "/login/main" is bound to anything else.
     */
    private val login get() = ARouter.getInstance().build("/login/main").navigation() as ILoginApi

    @Before
    fun setUp() {
        // Must run before the first read of login on the next line, because that read navigates a
        // route.
        AppHost.registerRoutes()
        // Clears any token left by an earlier test, so every test starts logged out.
        login.logout()
    }

    /** Runs the next activity the app started, as the system would. */
    private fun next(): Activity = nextController().get()

    /**
     * Waits for the app to start an activity, then builds that activity from the very intent it
     * sent, so its extras reach it.
     */
    private fun nextController(): ActivityController<out Activity> {
        var intent: android.content.Intent? = null
        // nextStartedActivity removes the intent from Robolectric's queue when it is read. The
        // also keeps the first non-null one, because a second read would return the next intent
        // instead.
        AppHost.idleUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        // The class comes from the intent's explicit component. The !! calls fail the test if no
        // intent was captured or the intent names no component.
        val cls = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
        // setup runs the activity through create, start, resume and visible, as launching it on a
        // device would.
        return Robolectric.buildActivity(cls, intent).setup()
    }

    private fun loginScreen(scene: ILoginApi.LoginScene): Activity {
        login.doLogin(app, scene)
        return next()
    }

    /** What the captcha page does once passed: it calls RCLoginVerify.post, on a thread of its own (JavaBridge). */
    private fun passCaptcha(view: VerifyView) {
        val webView = shadowOf(view.findViewById<WebView>(R.id.verify_webview))
        // the captcha page is the one the server replacement serves (EnvConfig.verifyUrl from the API URL setting)
        assertTrue(webView.lastLoadedUrl, webView.lastLoadedUrl.startsWith(AppHost.server.baseUrl() + "verify/?t="))
        val js = webView.getJavascriptInterface("RCLoginVerify")
        val json = """{"code":200,"data":{"token":"t","scene":"s","sig":"g","session_id":"i"}}"""
        Thread { (js as VerifyView.VerifyJsInterface).post(json) }.apply { start(); join() }
        AppHost.idleUntil { view.verify != null }
    }

    /**
     * Returns the latest toast's plain text. If that is null, because the toast carries its own
     * layout, it returns the first text found in the toast's view tree; it returns null when no
     * toast was shown.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { ShadowToast.getTextOfLatestToast() ?: it.view?.let(::text) }
    /**
     * Depth-first over the children in layout order, returning the first TextView's text found.
     */
    private fun text(v: View): String? = (v as? TextView)?.text?.toString()
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { text(g.getChildAt(it)) } }

    private fun awaitToast(message: String) = AppHost.idleUntil { toast() == message }
    private fun type(a: Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)
    /**
     * Idling the main looper after the click runs whatever the click posted before the next step
     * looks at the screen.
     */
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }

    /** Code login up to the code entry page: phone, agreement, captcha, "next". */
    private fun toCodeEntry(screen: Activity, phone: String) {
        type(screen, R.id.fragment_send_verifycode_input_phone, phone)
        click(screen, R.id.fragment_send_verifycode_touch_area)
        passCaptcha(screen.findViewById(R.id.verify_view))
        click(screen, R.id.fragment_send_verifycode_next_page)
        // The code entry page is ready once its notice text view exists; the server call that
        // leads there finishes in the background.
        AppHost.idleUntil { screen.findViewById<View>(R.id.edit_verify_code_notifyText) != null }
    }

    @Test
    fun codeLoginFromProtectedRoute() {
        // Set only if the interceptors let the postcard through, so a non-null value shows the
        // original route was resumed after login.
        var continued: Postcard? = null
        // Runs a postcard for "/mainpage/Main" through every registered interceptor. While logged
        // out, the login screen is expected to open (next on the following line).
        ARouter.getInstance().navigation(InterceptorService::class.java).doInterceptions(Postcard("/mainpage/Main", "mainpage"),
            object : InterceptorCallback {
                override fun onContinue(postcard: Postcard) { continued = postcard }
                override fun onInterrupt(exception: Throwable?) = Unit
            })
        val screen = next()
        toCodeEntry(screen, "13800138009")
        // The notice shows the number in 3-4-4 groups: "13800138009" becomes "138 0013 8009".
        assertEquals("验证码已发送至138 0013 8009", screen.findViewById<TextView>(R.id.edit_verify_code_notifyText).text)
        // No submit click follows: entering the full code is itself expected to start the login.
        type(screen, R.id.view_stateful_verify_code_and_submit_verificationCodeEditText, server.lastCode("13800138009"))
        // Both must hold: the login screen finishes, and the interrupted route continues with its
        // own path.
        AppHost.idleUntil { screen.isFinishing && continued?.path == "/mainpage/Main" }
        assertTrue(login.isLogin())
    }

    @Test
    fun wrongCodeThenResend() {
        val screen = loginScreen(ILoginApi.LoginScene.LOGIN_BY_CODE)
        toCodeEntry(screen, "13800138001")
        val sent = server.lastCode("13800138001")
        // Any six digits other than the sent code will do, so the test picks "000000" unless that
        // is the code sent, then "111111".
        type(screen, R.id.view_stateful_verify_code_and_submit_verificationCodeEditText, if (sent == "000000") "111111" else "000000")
        awaitToast("验证码错误或已过期")
        val resend = screen.findViewById<View>(R.id.view_stateful_verify_code_and_submit_countDownText)
        // After a wrong code, resending stays disabled while its countdown runs.
        assertFalse(resend.isEnabled)
        // Moves the main looper's clock past the countdown, so it can end without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(resend.isEnabled)
        resend.performClick()
        // Resending asks for a second captcha, in the view with id verify_view_0 rather than
        // verify_view.
        passCaptcha(screen.findViewById(R.id.verify_view_0))
        // Waits for the server to record a new code for the number, so the next line types the
        // fresh one.
        AppHost.idleUntil { server.lastCode("13800138001") != sent }
        type(screen, R.id.view_stateful_verify_code_and_submit_verificationCodeEditText, server.lastCode("13800138001"))
        AppHost.idleUntil { screen.isFinishing && login.isLogin() }
    }

    @Test
    fun phoneRulesShowAppMessages() {
        val screen = loginScreen(ILoginApi.LoginScene.LOGIN_BY_CODE)
        // Next with no phone entered at all.
        click(screen, R.id.fragment_send_verifycode_next_page)
        assertEquals("请输入手机号", toast())
        // Ten digits, one short of the eleven in the numbers that pass in the other tests.
        type(screen, R.id.fragment_send_verifycode_input_phone, "1380013800")
        click(screen, R.id.fragment_send_verifycode_next_page)
        assertEquals("请输入正确的手机号", toast())
    }

    @Test
    fun captchaResultThatIsNotJsonIsDropped() {
        val screen = loginScreen(ILoginApi.LoginScene.LOGIN_BY_CODE)
        type(screen, R.id.fragment_send_verifycode_input_phone, "13800138001")
        click(screen, R.id.fragment_send_verifycode_touch_area)
        val view = screen.findViewById<VerifyView>(R.id.verify_view)
        val js = shadowOf(view.findViewById<WebView>(R.id.verify_webview)).getJavascriptInterface("RCLoginVerify")
        // Delivered from its own thread as the page would, but with a body that cannot be parsed
        // as JSON.
        Thread { (js as VerifyView.VerifyJsInterface).post("not json") }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        // A result that is not JSON must leave the view without a verify value.
        assertNull(view.verify)
    }

    @Test
    fun passwordLoginWrongThenRight() {
        // a login screen left without logging in: the later login finishes only the flow that opened its own screen
        var left = false
        // First flow: its screen is closed without logging in. left records whether this flow's
        // onFinish ever fires.
        login.doLogin(app, ILoginApi.LoginScene.LOGIN_BY_PASSWORD, object : app.user.ActivityFlowListener {
            override fun onStartWithActivity(activity: FragmentActivity) = Unit
            override fun onStart() = Unit
            override fun onFinish() { left = true }
        })
        // Finishing and then pausing, stopping and destroying the controller walks the abandoned
        // screen through the teardown the system would do.
        nextController().apply { get().finish() }.pause().stop().destroy()
        var finished = false
        login.doLogin(app, ILoginApi.LoginScene.LOGIN_BY_PASSWORD, object : app.user.ActivityFlowListener {
            override fun onStartWithActivity(activity: FragmentActivity) = Unit
            override fun onStart() = Unit
            override fun onFinish() { finished = true }
        })
        val screen = next()
        type(screen, R.id.fragment_send_verifycode_input_phone, "13800138001")
        type(screen, R.id.fragment_send_verifycode_input_password, "abc99999")
        click(screen, R.id.fragment_send_verifycode_touch_area)
        // The password screen's captcha lives in the view with id webview_verify_0.
        passCaptcha(screen.findViewById(R.id.webview_verify_0))
        click(screen, R.id.fragment_send_verifycode_next_page)
        // The wrong password "abc99999" is expected to end in a dialog rather than a toast, so the
        // test waits for one to show.
        AppHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(dialog.isShowing)
        type(screen, R.id.fragment_send_verifycode_input_password, "abc12345")
        // A new captcha pass comes before the second attempt.
        passCaptcha(screen.findViewById(R.id.webview_verify_0))
        click(screen, R.id.fragment_send_verifycode_next_page)
        // Waits for the second flow's onFinish and for the "is_have_class" value the login stores
        // in SPUtils to read 1.
        AppHost.idleUntil { finished && SPUtils.getInstance().getInt("is_have_class") == 1 }
        // !left proves the abandoned first flow's listener was not finished by the later login.
        assertTrue(screen.isFinishing && login.isLogin() && !left)
    }

    @Test
    fun switchToPasswordShowPasswordAndForgot() {
        val screen = loginScreen(ILoginApi.LoginScene.LOGIN_BY_CODE)
        // Switches the code login screen to its password form, where the password field and its
        // show toggle exist.
        click(screen, R.id.textView21)
        val password = screen.findViewById<EditText>(R.id.fragment_send_verifycode_input_password)
        click(screen, R.id.view_show_password)
        // The toggle switches the field to the visible-password input type.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.inputType)
        click(screen, R.id.textView20)
        assertTrue(next() is FindPasswordActivity)
    }

    @Test
    fun codeLoginAndForgotPasswordScreensRecreatedAfterRotation() {
        login.doLogin(app, ILoginApi.LoginScene.LOGIN_BY_CODE)
        // recreate rebuilds the screen as a rotation would; the rest of the test then works only
        // on the rebuilt instance.
        val screen = nextController().recreate().get()
        type(screen, R.id.fragment_send_verifycode_input_phone, "13800138001")
        click(screen, R.id.textView21)
        click(screen, R.id.textView20)
        // The forgot-password screen is recreated too, and must still contain its captcha view
        // afterwards.
        val forgot = nextController().recreate().get()
        assertNotNull(forgot.findViewById<View>(R.id.verify_view))
    }

    @Test
    fun modifyPasswordThenPasswordLogin() {
        // Records the ActivityActionHandler callbacks in the order they fire.
        val events = mutableListOf<String>()
        login.modifyPassword(app, ILoginApi.ModifyScene.MODIFY_PASSWORD, object : ActivityActionHandler {
            override fun prepare() { events += "prepare" }
            override fun prepareWithActivity(activity: FragmentActivity) { events += "created" }
            override fun reset() { events += "reset" }
            override fun release() { events += "release" }
        })
        val screen = next()
        type(screen, R.id.view_stateful_input_text, "13800138002")
        passCaptcha(screen.findViewById(R.id.verify_view))
        awaitToast("验证码发送成功")
        // After a code is sent, its send button stays disabled.
        assertFalse(screen.findViewById<View>(R.id.tv_send_phone_code).isEnabled)
        type(screen, R.id.view_verify_code_text, server.lastCode("13800138002"))
        // "short12" has seven characters, one below the eight the password rule needs, so saving
        // is refused with the format message.
        type(screen, R.id.view_new_password_text, "short12")
        click(screen, R.id.view_stateful_input_button)
        assertEquals("密码格式不正确，请输入8-16位字母+数字形式密码", toast())
        type(screen, R.id.view_new_password_text, "newpass99")
        click(screen, R.id.view_stateful_input_button)
        // The modify flow ends by showing the password login input in this same activity.
        AppHost.idleUntil { screen.findViewById<View>(R.id.fragment_send_verifycode_input_password) != null }
        // In this flow only prepareWithActivity and then reset fire; prepare and release never do.
        assertEquals(listOf("created", "reset"), events)
        // Logs in through the repository with the new password, proving the server replacement
        // stored the change.
        assertTrue(LoginRepository.v3LoginLogin("13800138002", "newpass99", Verify(200)).blockingFirst().newToken.isNotEmpty())
    }

    @Test
    fun debugScreenFromCodeLogin() {
        val screen = loginScreen(ILoginApi.LoginScene.LOGIN_BY_CODE)
        // This phone input opens DebugActivity instead of sending a code.
        type(screen, R.id.fragment_send_verifycode_input_phone, "+123+")
        click(screen, R.id.fragment_send_verifycode_next_page)
        val debug = next()
        assertTrue(debug is DebugActivity)
        // The debug screen shows the base URL of the server the app is using.
        assertEquals("服务器地址：" + server.baseUrl(), debug.findViewById<TextView>(R.id.server_url).text)
        assertEquals("版本号：2.1.3", debug.findViewById<TextView>(R.id.version_name).text)
    }

    @Test
    fun loginServiceKeepsTokenAndUser() {
        // Gets real tokens from the server replacement without going through the screens.
        val data = LoginRepository.v3LoginLogin("13800138001", "abc12345", Verify(200)).blockingFirst()
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        (login as app.lifecycle.LoginCallback).doLoginSuccess(Token(data.newToken, data.oldToken), screen as FragmentActivity)
        AppHost.idleUntil { screen.isFinishing }
        val token = login.getToken()!!
        // The token the service hands out is the one persisted in TokenStore.
        assertEquals(token, TokenStore.loadToken())
        var holder: Holder? = null
        login.requestHolder(object : Callback<Holder> {
            override fun onSuccess(result: Holder) { holder = result }
            // A failure is thrown on the calling thread, so the test does not go on to wait for a
            // holder that never comes.
            override fun onFailure(cause: Throwable) = throw cause
        })
        AppHost.idleUntil { holder != null }
        // Requesting the holder replaces the stored token, so its newToken differs from the one
        // saved at login.
        assertNotEquals(token.newToken, TokenStore.loadToken()!!.newToken)
        assertTrue(login.isVip(true).blockingGet())
        var user: UserInfo? = null
        login.updateUserInfo("李朵", "Dodo", "2", "2017-05-12", "", object : Callback<UserInfo> {
            override fun onSuccess(result: UserInfo) { user = result }
            override fun onFailure(cause: Throwable) = throw cause
        })
        AppHost.idleUntil { user != null }
        // The returned user carries the nickname just sent.
        assertEquals("Dodo", user!!.student.nickname)
        login.logout()
        assertFalse(login.isLogin())
        // Logging out also removes the persisted token, not just the in-memory login state.
        assertEquals(null, TokenStore.loadToken())
    }

    @Test
    fun passwordRule() {
        // The cases are: empty, seven characters, digits only, letters only, and seventeen
        // characters. Each must fail with its own message.
        val cases = mapOf("" to "密码不能为空", "abc1234" to "密码格式不正确，请输入8-16位字母+数字形式密码",
            "12345678" to "密码格式不正确，请输入8-16位字母+数字形式密码", "abcdefghijk" to "密码格式不正确，请输入8-16位字母+数字形式密码",
            "abc12345678901234" to "密码格式不正确，请输入8-16位字母+数字形式密码")
        cases.forEach { (password, message) ->
            ShadowToast.reset()
            assertFalse(password, isValidPassword(password))
            // The check's toast is shown through the main looper, so it is idled before reading.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(password, message, toast())
        }
        // The bounds pass: "abc12345" has eight characters and "A1y1o7s4n0w7t9v4" has sixteen,
        // both mixing letters and digits.
        assertTrue(isValidPassword("abc12345") && isValidPassword("A1y1o7s4n0w7t9v4"))
    }

    companion object {
        val server: ApiServer get() = AppHost.server

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reads AppHost.server once before any test of the class, so it exists before the
            // first setUp.
            AppHost.server
        }
    }
}

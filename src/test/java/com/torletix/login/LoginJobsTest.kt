package com.torletix.login

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.service.InterceptorService
import com.alibaba.android.arouter.launcher.ARouter
import com.torletix.exposed.login.ILoginApi
import com.torletix.login.view.LoginActivity
import com.torletix.login.view.VerifyView
import com.torletix.weparent.App
import com.torletix.weparent.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.ApiServer

@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val login get() = ARouter.getInstance().build("/login/main").navigation() as ILoginApi

    @Before
    fun setUp() {
        AppHost.registerRoutes()
        login.logout()
    }

    /** Runs the next activity the app started, as the system would. */
    private fun next(): Activity {
        var intent: android.content.Intent? = null
        AppHost.idleUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        val cls = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The captcha page's call of RCLoginVerify once passed. */
    private fun passCaptcha(view: VerifyView) {
        val js = shadowOf(view.findViewById<WebView>(R.id.verify_webview)).getJavascriptInterface("RCLoginVerify")
        (js as VerifyView.VerifyJsInterface).post("""{"code":200,"data":{"token":"t","scene":"nc_message","sig":"s","session_id":"i"}}""")
        AppHost.idleUntil { view.verify != null }
    }

    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        ShadowToast.getTextOfLatestToast() ?: (t.view as? TextView)?.text?.toString()
            ?: t.view?.let { v -> findText(v) }
    }

    private fun findText(v: View): String? = when (v) {
        is TextView -> v.text.toString()
        is android.view.ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { findText(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); shadowOf(android.os.Looper.getMainLooper()).idle() }

    @Test
    fun codeLoginFromProtectedRoute() {
        var continued: Postcard? = null
        ARouter.getInstance().navigation(InterceptorService::class.java).doInterceptions(Postcard("/mainpage/Main", "mainpage"),
            object : InterceptorCallback {
                override fun onContinue(postcard: Postcard) { continued = postcard }
                override fun onInterrupt(exception: Throwable?) = Unit
            })
        val screen = next()
        assertTrue(screen is LoginActivity)
        val phone = screen.findViewById<EditText>(R.id.fragment_send_verifycode_input_phone)
        phone.setText("1380013")
        click(screen, R.id.fragment_send_verifycode_next_page)
        assertEquals("请输入正确的手机号", toast())
        phone.setText("13800138009")
        click(screen, R.id.fragment_send_verifycode_touch_area)
        passCaptcha(screen.findViewById(R.id.verify_view))
        click(screen, R.id.fragment_send_verifycode_next_page)
        AppHost.idleUntil { screen.findViewById<View>(R.id.edit_verify_code_notifyText) != null }
        assertEquals("验证码已发送至138 0013 8009", screen.findViewById<TextView>(R.id.edit_verify_code_notifyText).text)
        screen.findViewById<EditText>(R.id.view_stateful_verify_code_and_submit_verificationCodeEditText)
            .setText(server.lastCode("13800138009"))
        AppHost.idleUntil { screen.isFinishing }
        assertTrue(login.isLogin())
        AppHost.idleUntil { continued?.path == "/mainpage/Main" }
    }

    companion object {
        lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer.start(0)
            System.setProperty("weparent.api.url", server.baseUrl())
        }
    }
}

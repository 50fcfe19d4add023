package com.torletix.modulepush

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.tabs.TabLayout
import com.torletix.exposed.push.IPushMessage
import com.torletix.libwidget.WidgetPortraitPreviewActivity
import com.torletix.weparent.App
import com.torletix.weparent.AppHost
import com.torletix.weparent.mainpage.MainActivity
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Push messages through the push agent as PushMessageApp joins it, and the message center from the me tab's message row. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.server
        }

        const val BOOKS = "jyxb://router.example/drawablebooks/main"
        const val PAGE = "https://web.exampleedu.example/activity.html"
    }

    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        AppHost.registerRoutes()
        AppHost.signIn("13800138014", "media1234")
    }

    /** A push as the push service hands it to the agent's message handler. */
    private fun receive(id: String, title: String, url: String?) {
        val body = JSONObject().put("title", title).put("text", "$title 内容")
        if (url != null) body.put("url", url)
        val raw = JSONObject().put("display_type", "notification").put("msg_id", id).put("body", body)
        PushAgent.getInstance(app).messageHandler.dealWithNotificationMessage(app, UMessage(raw))
    }

    private fun tap(title: String) {
        val notification = notifications.allNotifications.last { it.extras.getString(Notification.EXTRA_TITLE) == title }
        notification.contentIntent.send()
    }

    /** The class names of the activities started from now until [name] is among them. */
    private fun startedUntil(name: String, timeoutMs: Long = 10_000): List<String> {
        val started = mutableListOf<String>()
        AppHost.idleUntil(timeoutMs) {
            shadowOf(app).nextStartedActivity?.let { started += it.component!!.className }
            name in started
        }
        return started
    }

    @Test
    fun pushesShowTheNotificationOrPopup_andTapsRouteToTheirTargets_alsoFromTheBackground() {
        // the device token the push agent registered is the one the token refresh sends
        val token = SPUtils.getInstance().getString("deviceToken")
        assertTrue(token.isNotEmpty())
        assertEquals(token, (ARouter.getInstance().build("/messagecenter/getCount").navigation() as IPushMessage).getRegistrationId())

        // in the background: the notification only; its tap starts the app and, once the main page is back, the target
        receive("m1", "新绘本", BOOKS)
        assertEquals(1, notifications.allNotifications.size)
        assertNull(shadowOf(app).latestPopupWindow)
        tap("新绘本")
        AppHost.next()
        AppHost.idleUntil(20_000) { shadowOf(app).peekNextStartedActivity()?.component?.className?.endsWith("mainpage.MainActivity") == true }
        val main = AppHost.next()
        startedUntil("com.torletix.weparent.drawablebooks.MainActivity")
        main.finish()

        // in the foreground, on a screen with the title bar: the notification and the popup; both route straight to the target
        val screen = Robolectric.buildActivity(WidgetPortraitPreviewActivity::class.java,
            Intent(app, WidgetPortraitPreviewActivity::class.java)).setup().get()
        shadowOf(app).clearNextStartedActivities()
        receive("m2", "亲子活动", PAGE)
        AppHost.idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        val popup = shadowOf(app).latestPopupWindow
        assertEquals("亲子活动", popup.contentView.findViewById<TextView>(com.torletix.weparent.mainpage.R.id.tv_title).text)
        assertEquals(2, notifications.allNotifications.size)
        popup.contentView.performClick()
        assertFalse(popup.isShowing)
        startedUntil("com.torletix.hybrid.WebViewActivity")
        tap("亲子活动")
        startedUntil("com.torletix.hybrid.WebViewActivity")
        screen.finish()

        // a push without a target: its tap opens the app's start
        receive("m3", "没有目标", null)
        tap("没有目标")
        startedUntil("com.torletix.weparent.modulesplash.SplashActivity")
    }

    /** The visible texts under [v]. */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun meTabsMessageRowOpensTheMessageCenter_aLinkedMessageOpensItsTargetAndLowersItsTypesCount() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.me_tab_id).performClick()
        var row: View? = null
        AppHost.idleUntil { row = rows(main.findViewById(R.id.me_recycler_view)).firstOrNull { texts(it) == listOf("我的消息", "4") }; row != null }
        row!!.findViewById<View>(R.id.layout0).performClick()

        // one tab a type with its unread count; the first type's messages
        val center = AppHost.next()
        val tabs = center.findViewById<TabLayout>(R.id.message_tab_layout)
        val list = center.findViewById<RecyclerView>(R.id.push_rv_list)
        fun tabTexts() = (0 until tabs.tabCount).map { texts(tabs.getTabAt(it)!!.customView!!) }
        fun titles() = rows(list).map { it.findViewById<TextView>(R.id.push_message_title).text.toString() }
        AppHost.idleUntil { tabTexts() == listOf(listOf("系统消息", "1"), listOf("活动消息", "2"), listOf("学习消息", "1")) }
        AppHost.idleUntil { titles() == listOf("欢迎使用") }
        tabs.getTabAt(1)!!.select()
        AppHost.idleUntil { titles() == listOf("亲子阅读", "绘本活动") }

        // the linked one opens its target, is read, and its type's count drops
        rows(list)[1].performClick()
        startedUntil("com.torletix.weparent.drawablebooks.MainActivity")
        AppHost.idleUntil { tabTexts()[1] == listOf("活动消息", "1") }
    }
}

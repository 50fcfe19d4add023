package com.torletix.modulepush

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.torletix.exposed.push.IPushMessage
import com.torletix.exposed.push.MessageUnReadCountBean
import com.torletix.libwidget.WidgetPortraitPreviewActivity
import com.torletix.weparent.App
import com.torletix.weparent.AppHost
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import message.repository.MessageRepository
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

/** Push messages through the push agent as PushMessageApp joins it, and the unread counts of "/messagecenter/getCount". */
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

    @Test
    fun unreadCountsComeFromTheServer_andDropWhenAMessageIsRead() {
        val service = ARouter.getInstance().build("/messagecenter/getCount").navigation() as IPushMessage
        assertEquals(MessageUnReadCountBean(1, 2, 0), service.getUnReadCount().blockingFirst())

        // as the message list shows the activity messages (newest first) and marks one read
        val messages = MessageRepository.SingletonHolder.getInstance()
        assertEquals(listOf("亲子阅读", "绘本活动"), messages.getMessageList(null, 1, 10, 2).blockingFirst().map { it.title })
        messages.setMessageStatus(1403).blockingFirst()
        assertEquals(MessageUnReadCountBean(1, 1, 0), service.getUnReadCount().blockingFirst())
    }
}

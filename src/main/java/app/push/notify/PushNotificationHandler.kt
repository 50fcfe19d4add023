/*
 * Connects the Umeng push callbacks to the app. When a notification arrives, its raw text is
 * parsed into a PushReceiverMsgBean and posted on the EventBus, but only while the app is active.
 * When a notification is tapped, its raw text is parsed the same way and the user is routed to a
 * page. Both handlers are built once with this object and handed out through the two getters.
 * isAllowedToLaunch picks the path in both cases. When it returns true, arrival skips the
 * EventBus, and a tap opens the splash page with a ResumeLaunchCallback that opens the target
 * later; when it returns false, a tap navigates straight to the target.
 */
package app.push.notify

import android.content.Context
import android.text.TextUtils
import app.log.Logger
import app.router.Router
import com.google.gson.Gson
import com.torletix.exposed.push.PushReceiverMsgBean
import com.torletix.modulepush.PushMessageApp
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import org.greenrobot.eventbus.EventBus

class PushNotificationHandler {
    private val messageHandler: UmengMessageHandler = object : UmengMessageHandler() {

        override fun dealWithCustomMessage(context: Context, umsg: UMessage) {
            super.dealWithCustomMessage(context, umsg)
        }

        /**
         * 友盟自己默认弹出通知
         */
        override fun dealWithNotificationMessage(context: Context, uMessage: UMessage) {
            // super runs before the activity check, so the default handling happens whether or not
            // the app is active.
            super.dealWithNotificationMessage(context, uMessage)
            val msg = uMessage.raw.toString()
            // 应用处于活跃状态时,解析并分发该消息
            if (isAllowedToLaunch(context)) return
            try {
                val token = ClickReceiverMsgToken()
                val gson = Gson()
                // Parse failures are reported and never reach the EventBus.
                val bean = gson.fromJson(msg, token.type) as PushReceiverMsgBean
                EventBus.getDefault().post(bean)
            } catch (e: Exception) {
                Logger.instance.reportException(e)
            }
        }
    }

    /**
     * 通知栏点击处理,跳转到推送指定的界面
     */
    private val clickHandler: UmengNotificationClickHandler = object : UmengNotificationClickHandler() {
        /**
         * 当消息被点击的时候
         */
        override fun handleMessage(context: Context, uMessage: UMessage) {
            if (!uMessage.clickOrDismiss) return  //忽略消息被关闭的状态
            val msg = uMessage.raw.toString()
            launchFromMessage(context, msg)
        }

        override fun launchApp(context: Context, umsg: UMessage) {
            super.launchApp(context, umsg)
        }
    }

    /**
     * 判断当前应用APP是否不处于活跃状态(不在前台或没有存活的Activity)
     */
    fun isAllowedToLaunch(context: Context): Boolean {
        // Active means in the foreground with at least one live activity; a foreground app whose
        // activity list is null or empty still returns true, as does any background state.
        if (AppUtils.isAppForeground()) {
            val subscribers = ActivityUtils.getActivityList()
            if (subscribers != null && !subscribers.isEmpty()) return false
        }
        return true
    }

    /**
     * 根据推送内容中body节点获取url(为空时取custom)再进行页面跳转,存在两种情况:1.界面跳转启动app  2.界面跳转主界面或者splash界面
     */
    fun launchFromMessage(context: Context, recieverMsg: String) {
        // Runs before parsing, so an unparseable message is still logged.
        if (!TextUtils.isEmpty(recieverMsg)) {
            LogUtils.d(recieverMsg)
        }
        val gson = Gson()
        try {
            val token = ReceiverMsgToken()
            val bean = gson.fromJson(recieverMsg, token.type) as PushReceiverMsgBean
            // A null body throws here inside the try, so the exception is reported and the tap
            // leads to no navigation at all.
            var path = bean.body!!.url
            // url falls back to custom when it is null or empty, e.g. url "" with custom "/detail"
            // gives path "/detail".
            if (path == null || path.isEmpty()) {
                path = bean.body?.custom
            }
            if (path != null && !path.isEmpty()) {
                if (isAllowedToLaunch(context)) {
                    // 应用不活跃时先启动闪屏页,主界面恢复后再跳转到推送指定的界面
                    PushMessageApp.app.registerActivityLifecycleCallbacks(
                        ResumeLaunchCallback(path, context)
                    )
                    // The callback was registered just before this navigation, so it is already
                    // listening when the activities that follow the splash page resume.
                    val builder = Router.newBuilder()
                    builder.withParams("/splash/launch")
                    builder.navigate(context)
                } else {
                    // 应用处于活跃状态,直接进行跳转
                    val builder = Router.newBuilder()
                    builder.setPath(path)
                    builder.navigate(context)
                }
            } else {
                // With neither url nor custom set, the tap only opens the splash page and no
                // callback is registered.
                val builder = Router.newBuilder()
                builder.withParams("/splash/launch")
                builder.navigate(context)
            }
        } catch (e: Exception) {
            Logger.instance.reportException(e)
        }
    }

    /**
     * Each call returns the one instance created with this object; the same holds for
     * getClickHandler.
     */
    fun getMessageHandler(): UmengMessageHandler {
        return messageHandler
    }

    fun getClickHandler(): UmengNotificationClickHandler {
        return clickHandler
    }


}

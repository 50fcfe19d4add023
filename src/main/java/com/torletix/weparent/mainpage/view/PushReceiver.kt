/*
 * Application-level hook that listens on the default EventBus for push messages and shows the
 * message title as a full-width, 35dp-high popup below the title bar message anchor of the top
 * activity. onCreate stores the Application and registers the subscriber; pushReceive returns
 * early while no Application is stored. Three paths share the popup through one reference: a click
 * on it, which routes to the message's url or custom path, an ON_DESTROY observer on
 * FragmentActivity hosts, and PopupDismissTask after 10 seconds. Failures are logged and reported
 * rather than thrown.
 */
package com.torletix.weparent.mainpage.view

import android.app.Application
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import h.config.ApplicationLifecycle
import app.log.Logger
import app.router.Router
import com.torletix.exposed.push.PushReceiverMsgBean
import com.torletix.weparent.mainpage.R
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 接收到推送消息的接受模块
 */
class PushReceiver : ApplicationLifecycle {

    /**
     * Set in onCreate; used as the inflater context and the navigation context.
     */
    private var application: Application? = null


    override fun onCreate(application: Application) {
        this.application = application
        EventBus.getDefault().register(this)
    }

    override fun onLowMemory() {

    }



    override fun onTerminate() {

    }


    /**
     * Runs on the main thread because it inflates views and shows a popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pushReceive(event: PushReceiverMsgBean){

        try {

            val application = this.application?:return

            // No popup when there is no top activity or that activity is finishing.
            val topActivity = ActivityUtils.getTopActivity()?:return

            if(topActivity.isFinishing){
                return
            }

            val className = topActivity.localClassName
            // Drops everything up to and including the first dot of the local class name, so
            // "ui.MessageCenterActivity" becomes "MessageCenterActivity". With no dot, indexOf
            // returns -1 and the whole name is kept.
            val substring = className.substring(className.indexOf(".") + 1)

            //判断当前页面是否该显示
            //不显示
            if(TextUtils.equals(substring, "MessageCenterActivity") || TextUtils.equals(substring, "MessageTypeActivity")){
                Logger.instance.debug("不该显示的位置：$substring")
                return
            }

            //获取对应的 View
            val anchorTargetView = topActivity.findViewById<View>(com.torletix.libwidget.R.id.widget_title_bar_message_anchor)
            if(anchorTargetView == null){
                Logger.instance.debug("没有找到推送消息课展示的位置")
                return
            }

            //判断置否可见
            if(anchorTargetView.visibility != View.VISIBLE){
                Logger.instance.debug("不该显示的位置：View.GONE")
                return
            }

            // A view not attached to a window has no token, and a popup shown against it would
            // fail, so the method returns here.
            if(anchorTargetView.windowToken == null){
                Logger.instance.error("windowToken is null, 不显示 PushReceiver Dialog")
                return
            }

            //展示
            val view = LayoutInflater.from(application.applicationContext).inflate(R.layout.mainpage_view_popup, null, false)
            // body must be non-null; otherwise the !! throws and the outer catch reports the
            // error.
            view.findViewById<TextView>(R.id.tv_title).text = event.body!!.title

            // Shared with the lifecycle observer and the delayed dismiss task
            val pop = Ref.ObjectRef<PopupWindow?>()
            pop.element = PopupWindow()

            // Only FragmentActivity hosts get the destroy observer; any other host relies on the
            // delayed task alone.
            if(topActivity is FragmentActivity){
                topActivity.lifecycle.addObserver(object: androidx.lifecycle.LifecycleObserver{
                    @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_DESTROY)
                    fun onDestroy(){
                        try {
                            pop.element?.dismiss()
                            // Clearing the reference makes the pending PopupDismissTask return at
                            // once.
                            pop.element = null
                        }catch(e: java.lang.Exception){
                            Logger.instance.debug("popup window ondestory dismiss error")
                            Logger.instance.reportException(PUshReceiverDismissException(e = e))
                        }
                    }
                })
            }

            view.setOnClickListener {

                try {
                    val url = event.body!!.url
                    // A null or empty url falls back to the custom field; if that is null too,
                    // orEmpty routes with an empty path.
                    val theUrl = if(url.isNullOrEmpty()){
                        event.body!!.custom
                    }else{
                        event.body!!.url
                    }

                    this@PushReceiver.application?.let {
                        val builder = Router.newBuilder()
                        builder.setPath(theUrl.orEmpty())
                        builder.navigate(it.applicationContext)
                    }

                    // The click dismisses without clearing the reference, so the delayed task
                    // later sees a popup that isn't showing and does nothing.
                    pop.element?.dismiss()
                }catch (e: Exception){
                    Logger.instance.reportException(PushReceiverError(e = e))
                }

            }
            pop.element?.width = ViewGroup.LayoutParams.MATCH_PARENT
            // A fixed 35dp height, converted to pixels for the current screen density.
            pop.element?.height = SizeUtils.dp2px(35f)
            pop.element?.contentView = view
            Logger.instance.debug("准备 pop?.showAsDropDown(arch)")
            // The popup is shown just below the anchor, and the 10-second dismiss task is posted
            // on its content view after that.
            pop.element?.showAsDropDown(anchorTargetView)

            //10 s 后 dismiss
            view.postDelayed(PopupDismissTask(pop), 10000)
        }catch (e: Exception){
            Logger.instance.error("PushReceiver Error", e)
            Logger.instance.reportException(PushReceiverError(e = e))
        }

    }

    override fun onTrimMemory(level: Int) {

    }

    /**
     * Reported when dismissing the popup fails, either in the destroy observer or in
     * PopupDismissTask; PushReceiverError covers failures while showing the popup or routing a
     * click.
     */
    class PUshReceiverDismissException(message: String? = null, e: Throwable?) : Exception(message, e)
    class PushReceiverError(message: String? = null, e: Throwable? = null): Exception(message, e)


}

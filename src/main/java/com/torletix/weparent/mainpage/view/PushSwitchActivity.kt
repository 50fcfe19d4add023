/*
 * Shows a notification settings screen: one button opens the system notification settings, and
 * four icons switch message categories on or off, with each state kept in a preference group and
 * each change sent through AccountRepository. A stored value is 1 for on, 2 for off, or absent
 * (read as 0), and an absent value is shown and toggled as if it matched whether system
 * notifications are allowed. Each onResume starts an asynchronous fetch of server states, then
 * redraws at once from stored values. When system notifications are off, it stores and shows all
 * four as off and opens a dialog leading to the settings page.
 */
package com.torletix.weparent.mainpage.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.torletix.libwidget.bar.WidgetTitleBar
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.AccountRepository
import com.torletix.weparent.mainpage.repository.entity.PushSwitchBean
import com.torletix.weparent.mainpage.repository.entity.PushSwitchListBean

import app.analytics.SensorsTracker
import app.permission.PermissionHelper
import app.ui.refresh.ClickGuard

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers

class PushSwitchActivity : AppCompatActivity() {
    /**
     * Every key below holds 1 for on or 2 for off, and getInt returns 0 for a key that has never
     * been written.
     */
    private val spGroupName = "PUSH_MESSAGE"     //用于存储开关设置的存储组，用于存储消息通知设置的结果
    private val systemNotifyKey = "system_notify"    //"系统通知"的开关标记的key字段,默认值为0，
    private val activityNotifyKey = "activity_notify"    //"活动通知"的开关标记的key字段
    private val classStartNotifyKey = "classstart_notify"    //"开课提醒"的开关标记的key字段
    private val exerciseCompletedNotifyKey =
        "exercise_completed_notify"     //"习题完成提醒"开关的key字段

    /**
     * Assigned in onCreate, which runs before onResume and any click, so onResume and the
     * callbacks can use them.
     */
    private lateinit var messageSwitch: ImageView
    private lateinit var systemSwitch: ImageView
    private lateinit var activitySwitch: ImageView
    private lateinit var classSwitch: ImageView
    private lateinit var questionSwitch: ImageView
    /**
     * Holds the last dialog shown by onResume so a later resume or onDestroy can dismiss it.
     */
    private var notifyDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.push_switch_layout)

        //初始化header
        val header = findViewById<WidgetTitleBar>(R.id.simple_header)
        header.setTitleBarImmerse(window, 0)
        header.addLeftCallback {
            this.finish()
            return@addLeftCallback true
        }

        //初始化通知设置控件,点击按钮后跳转通知设置页进行设置
        messageSwitch = findViewById(R.id.imageView12)
        messageSwitch.setOnClickListener {
            // Skips the handler when ClickGuard reports a repeat click on this view.
            if (!ClickGuard.isRepeatClick(messageSwitch)) {
                // Reads the permission before the settings page opens, so the tracked value is the
                // state at the time of the click.
                val status = if (PermissionHelper.areNotificationsEnabled(it.context)) "开" else "关"
                SensorsTracker.setViewProperties2(
                    it, "消息提醒设置", "消息通知",
                    mapOf(
                        "pushSwitch" to status
                    )
                )
                PermissionHelper.openNotificationSettings(this)
            }
        }

        //初始化按钮
        systemSwitch = findViewById(R.id.iv_push_msg_system)
        systemSwitch.setOnClickListener {
            // Toggling first means the status read next is the new stored value, 1 or 2, never the
            // unset 0.
            toggleSwitch(systemSwitch, systemNotifyKey)
            // Any exception from the status lookup or the tracking call is dropped here; the
            // toggle and its server request have already happened.
            try {
                val status = getSwitchStatusOf(this, systemNotifyKey)
                SensorsTracker.setViewProperties2(
                    it, "我的消息", "系统通知",
                    mapOf(
                        "pushSwitch" to status
                    )
                )
            } catch (e: Exception) {
            }
        }

        //初始化按钮
        activitySwitch = findViewById(R.id.iv_push_msg_activity)
        activitySwitch.setOnClickListener {
            toggleSwitch(activitySwitch, activityNotifyKey)
            try {
                val status = getSwitchStatusOf(this, activityNotifyKey)
                SensorsTracker.setViewProperties2(
                    it, "我的消息", "活动通知",
                    mapOf(
                        "pushSwitch" to status
                    )
                )
            } catch (e: Exception) {
            }
        }

        //初始化按钮
        classSwitch = findViewById(R.id.iv_push_msg_class)
        classSwitch.setOnClickListener {
            toggleSwitch(classSwitch, classStartNotifyKey)
            val status = getSwitchStatusOf(this, classStartNotifyKey)
            SensorsTracker.setViewProperties2(
                it, "消息提醒设置", "开课提醒",
                mapOf(
                    "pushSwitch" to status
                )
            )
        }

        //初始化按钮
        questionSwitch = findViewById(R.id.iv_push_msg_question)
        questionSwitch.setOnClickListener {
            toggleSwitch(questionSwitch, exerciseCompletedNotifyKey)
            val status = getSwitchStatusOf(this, exerciseCompletedNotifyKey)
            SensorsTracker.setViewProperties2(
                it, "消息提醒设置", "习题完成提醒",
                mapOf(
                    "pushSwitch" to status
                )
            )
        }
    }


    //切换开关状态（1为开，2为关），保存并上报后台
    fun toggleSwitch(view: ImageView, SpMessage: String) {
        // Each branch writes the opposite local value and sends the server 0 for off or 1 for on.
        // For example, stored 1 becomes 2 and sends 0. With nothing stored and notifications
        // allowed, the switch counts as on, so it becomes 2 and sends 0. With nothing stored and
        // notifications blocked, it becomes 1 and sends 1.
        when {
            SPUtils.getInstance(spGroupName).getInt(SpMessage, 0) == 1 -> {
                view.setImageDrawable(resources.getDrawable(R.drawable.bg_push_switch_close))
                SPUtils.getInstance(spGroupName)
                    .put(SpMessage, 2)
                changePushSwitch2(SpMessage, 0)
            }
            SPUtils.getInstance(spGroupName).getInt(SpMessage, 0) == 2 -> {
                view.setImageDrawable(resources.getDrawable(R.drawable.bg_push_switch_open))
                SPUtils.getInstance(spGroupName)
                    .put(SpMessage, 1)
                changePushSwitch2(SpMessage, 1)

            }
            // Reached only when no value is stored; the permission stands in for the missing
            // state, as it does in refreshSwitch.
            PermissionHelper.areNotificationsEnabled(this) -> {
                view.setImageDrawable(resources.getDrawable(R.drawable.bg_push_switch_close))
                SPUtils.getInstance(spGroupName)
                    .put(SpMessage, 2)
                changePushSwitch2(SpMessage, 0)

            }
            else -> {
                view.setImageDrawable(resources.getDrawable(R.drawable.bg_push_switch_open))
                SPUtils.getInstance(spGroupName)
                    .put(SpMessage, 1)
                changePushSwitch2(SpMessage, 1)
            }

        }
    }


    //按保存的状态刷新开关显示，未保存时跟随系统通知权限
    fun refreshSwitch(view: ImageView, SpMessage: String) {
        // Same order of checks as toggleSwitch, but only sets the icon and writes nothing.
        when {
            SPUtils.getInstance(spGroupName).getInt(SpMessage, 0) == 1 -> {
                view.setImageDrawable(resources.getDrawable(R.drawable.bg_push_switch_open))
            }
            SPUtils.getInstance(spGroupName).getInt(SpMessage, 0) == 2 -> {
                view.setImageDrawable(resources.getDrawable(R.drawable.bg_push_switch_close))
            }
            PermissionHelper.areNotificationsEnabled(this) -> {
                view.setImageDrawable(resources.getDrawable(R.drawable.bg_push_switch_open))

            }
            else -> {
                view.setImageDrawable(resources.getDrawable(R.drawable.bg_push_switch_close))
            }

        }
    }

    private fun getSwitchStatusOf(activity: PushSwitchActivity, switch: String): String {
        // Every call in this class passes this, so the result comes from this activity's own
        // preference group.
        return activity.getSwitchStatus(switch)
    }

    //返回当前开关状态的埋点文案
    private fun getSwitchStatus(key: String): String {
        // Only 1 counts as on; 2 and a missing value (0) both give the off label.
        return if (SPUtils.getInstance(spGroupName).getInt(key, 0) == 1) {
            "开"
        } else {
            "关"
        }
    }

    /**
     * Only logs the server reply or error. The icon and stored value were set before the request,
     * so a failed request leaves them as they are.
     */
    class PushSwitchResultObserver : Observer<List<Any?>> {
        override fun onNext(resultList: List<Any?>) {
            LogUtils.d(resultList)
        }

        override fun onError(e: Throwable) {
            LogUtils.e(e)
        }

        override fun onComplete() {

        }

        override fun onSubscribe(d: Disposable) {

        }

    }

    /**
     * Dismisses the dialog it was built with; onResume uses it for the cancel button.
     */
    class DismissDialogClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }

    /**
     * The preference key itself is sent as the message type, so the local key names must match the
     * server's message types. Status here is 0 or 1, not the local 2 or 1.
     */
    fun changePushSwitch2(message_type: String, status: Int) {
        val repository = AccountRepository.Factory.create()
        repository.changePushSwitch(message_type, status)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PushSwitchResultObserver())
    }


    override fun onResume() {
        super.onResume()
        // This request is asynchronous; it rewrites stored values and then, while notifications
        // are enabled, refreshes the icons.
        // The refresh calls below first show the values stored before its response.
        refreshPushSwitches()
        if (PermissionHelper.areNotificationsEnabled(this)) {
            messageSwitch.setImageDrawable(resources.getDrawable(R.drawable.bg_push_switch_open))
            refreshSwitch(systemSwitch, systemNotifyKey)
            refreshSwitch(activitySwitch, activityNotifyKey)
            refreshSwitch(classSwitch, classStartNotifyKey)
            refreshSwitch(this.questionSwitch, exerciseCompletedNotifyKey)
        } else {
            messageSwitch.setImageDrawable(resources.getDrawable(R.drawable.bg_push_switch_close))
            // Writes 2 for each category without sending anything to the server. A later server
            // response can store 1 again, but it only redraws the icons while notifications are
            // allowed.
            setSwitchClosed(systemSwitch, this.systemNotifyKey)

            setSwitchClosed(activitySwitch, this.activityNotifyKey)
            setSwitchClosed(classSwitch, this.classStartNotifyKey)
            setSwitchClosed(
                questionSwitch,
                this.exerciseCompletedNotifyKey
            )
            val builder =
                AlertDialog.Builder(this)
            val view = View.inflate(this, R.layout.push_switch_dialog, null)
            val cancel = view.findViewById<View>(R.id.tv_cancel)
            val submit = view.findViewById<View>(R.id.tv_submit)
            builder.setView(view)

            // Dismisses any dialog from an earlier resume so that a second one is not stacked on
            // top when the user returns without enabling notifications.
            notifyDialog?.dismiss()
            val b = builder.show()
            notifyDialog = b
            // Taps outside the dialog do not close it, so it closes through one of its two buttons
            // or on destroy.
            b.setCanceledOnTouchOutside(false)
            cancel.setOnClickListener(DismissDialogClickListener(b))
            // Opening the settings page also closes the dialog; when the user comes back, onResume
            // checks the permission again.
            submit.setOnClickListener {
                PermissionHelper.openNotificationSettings(this)
                b.dismiss()
            }
        }
    }

    /**
     * Marks the category off locally and visually. Unlike toggleSwitch, it makes no server call.
     */
    fun setSwitchClosed(view: ImageView, SpMessage: String) {
        view.setImageDrawable(resources.getDrawable(R.drawable.bg_push_switch_close))
        SPUtils.getInstance(spGroupName)
            .put(SpMessage, 2)
    }


    override fun onDestroy() {
        notifyDialog?.dismiss()
        super.onDestroy()
    }

    fun refreshPushSwitches() {
        val repository = AccountRepository.Factory.create()
        repository.getPushSwitch()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<PushSwitchListBean> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(result: PushSwitchListBean) {
                    LogUtils.d(result)
                    // A reply without a list leaves stored values and icons unchanged.
                    if (result.message_type_list == null) {
                        return
                    }

                    // Each item is checked against all four keys, and only a matching key is
                    // written. Items with other message types are ignored, and if a type appears
                    // twice, the later item wins.
                    for (item in result.message_type_list!!) {
                        syncSwitchFromBean(item, getSystemNotifyKey())
                        syncSwitchFromBean(item, getActivityNotifyKey())
                        syncSwitchFromBean(item, getClassStartNotifyKey())
                        syncSwitchFromBean(item, getExerciseCompletedNotifyKey())
                    }
                    // While notifications are blocked, the icons keep the closed look set by
                    // onResume, even though the stored values were just replaced.
                    if (PermissionHelper.areNotificationsEnabled(this@PushSwitchActivity)) {
                        refreshSwitch(systemSwitch, systemNotifyKey)
                        refreshSwitch(activitySwitch, activityNotifyKey)
                        refreshSwitch(classSwitch, classStartNotifyKey)
                        refreshSwitch(questionSwitch, exerciseCompletedNotifyKey)
                    }
                }

                override fun onError(e: Throwable) {
                    LogUtils.e(e)
                }

                override fun onComplete() {
                }
            })

    }

    //把后台返回的开关状态存为本地状态，1为开，其余为关(2)
    fun syncSwitchFromBean(pushSwitchBean: PushSwitchBean, SpMessage: String) {
        if (pushSwitchBean.message_type == SpMessage) {
            // Any server status other than 1, including 0, is stored as 2. For example, status 0
            // for the activity key stores 2, and refreshSwitch then shows it closed.
            if (pushSwitchBean.status == 1) {
                SPUtils.getInstance(spGroupName).put(SpMessage, 1)
            } else {
                SPUtils.getInstance(spGroupName).put(SpMessage, 2)
            }
        }
    }

    /**
     * The fetch observer in refreshPushSwitches reads the keys through these getters. Each getter
     * returns the same constant as its field.
     */
    fun getSystemNotifyKey(): String {
        return this.systemNotifyKey
    }

    fun getActivityNotifyKey(): String {
        return this.activityNotifyKey
    }

    fun getClassStartNotifyKey(): String {
        return this.classStartNotifyKey
    }

    fun getExerciseCompletedNotifyKey(): String {
        return this.exerciseCompletedNotifyKey
    }
}

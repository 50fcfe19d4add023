/*
 * Groups helpers for checking notification permission, opening system settings screens, styling
 * the status bar and detecting the ROM. areNotificationsEnabled picks a reflection-based check by
 * API level. Both checks return true on any reflection failure, so errors read as enabled.
 * openNotificationSettings builds an intent for each API level and falls back to openAppSettings
 * when the launch throws. isMiui reads build properties through BuildProperties.
 */
package app.permission

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.LogUtils
import java.io.IOException

object PermissionHelper {

    /**
     * isMiui treats the device as that ROM when any one of these three build property keys has a
     * value.
     */
    private val miuiVersionCodeKey = "ro.miui.ui.version.code"
    private val miuiVersionNameKey = "ro.miui.ui.version.name"
    private val miuiStorageKey = "ro.miui.internal.storage"

    @SuppressLint("NewApi")
    fun areNotificationsEnabled(context: Context): Boolean {
        val appInfo = context.applicationInfo
        val pkg = context.applicationContext.packageName
        val uid = appInfo.uid
        // On API 26 and above the notification service is asked directly. Below that, the AppOps
        // state for posting notifications is read.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) isNotificationEnabledViaService(context, pkg, uid) else isPostNotificationOpAllowed(context, pkg, uid)
    }


    // 通过反射向系统通知服务查询本应用的通知开关，出错时视为已开启
    private fun isNotificationEnabledViaService(context: Context, pkg: String, uid: Int): Boolean {
        try {

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Reflection reaches the manager's getService method, then
            // areNotificationsEnabledForPackage on the object it returns, with access checks
            // disabled on both.
            val method = notificationManager.javaClass.getDeclaredMethod("getService")
            method.isAccessible = true
            val call = method.invoke(notificationManager)

            val getMethod = call.javaClass.getDeclaredMethod("areNotificationsEnabledForPackage", String::class.java, Int::class.javaPrimitiveType)
            getMethod.isAccessible = true

            val result = getMethod.invoke(call, pkg, uid) as Boolean

            return result

        } catch (e: Exception) {

            LogUtils.e(e)
            // Returning true means a reflection failure never makes the app act as if
            // notifications were off.
            return true

        }

    }

    fun openAppSettings(activity: Activity) {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", activity.packageName, null)
            intent.data = uri
            activity.startActivity(intent)
        } catch (e: Exception) {
            // Failures are only printed, so the caller gets no signal when the screen cannot open.
            e.printStackTrace()
        }

    }

    // 通过反射检查 OP_POST_NOTIFICATION 的 AppOps 状态，出错时视为已开启
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private fun isPostNotificationOpAllowed(context: Context, pkg: String, uid: Int): Boolean {

        try {

            val appOPsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager


            var isOpPostNotificationValue = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                val appOpsClass = Class.forName(AppOpsManager::class.java.name)

                val checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String::class.java)

                val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")

                val opValue = opPostNotificationValue.get(Int::class.java) as Int

                // checkOpNoThrow returns a mode. Only MODE_ALLOWED counts as enabled, and any
                // other mode reads as disabled.
                isOpPostNotificationValue = checkOpNoThrowMethod.invoke(appOPsManager, opValue, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED

            } else {
                return true
            }

            return isOpPostNotificationValue

        } catch (e: Exception) {

            LogUtils.e(e)
            return true

        }

    }

    fun setLightStatusBar(activity: Activity) {
        // Sets dark status-bar icons and lays content out behind the status bar. The assignment
        // replaces any other system UI flags already set on the decor view.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    fun isMiui(): Boolean {
        try {
            val properties = BuildProperties.create()
            // Returns true if any one of the three keys has a value. An unreadable build.prop
            // returns false.
            return properties.getProperty(miuiVersionCodeKey, "") != "" || properties.getProperty(miuiVersionNameKey, "") != "" || properties.getProperty(miuiStorageKey, "") != ""
        } catch (e: IOException) {
            return false
        }

    }

    fun openNotificationSettings(activity: Activity) {
        try {
            val intent = Intent()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // MIUI 上的 Android 8.0 指向权限编辑页
                if (isMiui() && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    intent.action = "miui.intent.action.APP_PERM_EDITOR"
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                    intent.putExtra("extra_pkgname", activity.packageName)
                }
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 to 25 the settings screen takes the package name and uid as the
                // app_package and app_uid extras.
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", activity.packageName)
                intent.putExtra("app_uid", activity.applicationInfo.uid)
            } else {
                // Older versions fall back to the general app details screen for this package.
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", activity.packageName, null)
            }

            activity.startActivity(intent)
        } catch (e: Exception) {
            // Any launch failure, such as no activity handling the intent, falls back to the app
            // details screen.
            openAppSettings(activity)
        }

    }

}

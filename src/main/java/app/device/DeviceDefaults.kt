/*
 * Collects app and device values from AppUtils, DeviceUtils, NetworkUtils, Build and EnvConfig,
 * and Device uses them as its constructor defaults.
 */
package app.device

import android.os.Build
import h.config.EnvConfig
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils

object DeviceDefaults {
    /**
     * Each value is read once, when the object is first accessed, and never refreshed, so
     * networkType shows the network at that moment, not at later Device constructions.
     */
    val appKey = "exampleapp-android"

    // 设备udid
    val androidId = DeviceUtils.getAndroidID()

    // app 版本
    val appVersionName = AppUtils.getAppVersionName()

    // app 名称
    val appLabel = "示例应用"

    // app 包名
    val appPackageName = AppUtils.getAppPackageName()

    // 操作系统版本号
    val sdkInt = Build.VERSION.SDK_INT.toString()

    // 制造商
    val manufacturer = DeviceUtils.getManufacturer()

    // 当前网络
    val networkType = NetworkUtils.getNetworkType().toString()

    // 当前渠道
    val channelName = EnvConfig.region

    // 机型
    val model = DeviceUtils.getModel()
}

/*
 * Starts the analytics SDK when the app is created. It builds the options with a server endpoint,
 * an auto-track event mask and debug-only logging, creates the shared instance from them, then
 * registers fixed properties that go with every tracked event.
 */
package com.torletix.base.init

import android.app.Application
import com.torletix.base.util.isInDebug
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * 神策
 */
class SensorDataApp : IApplicationDelegate {
    override fun onCreate(application: Application) {
        //1.初始化神策配置
        val sensorsDataAPI =
            SAConfigOptions("https://sensors-api.analytics.example/sa?project=production").apply {
                // 自动采集事件类型的位掩码
                setAutoTrackEventType(15)
                enableLog(isInDebug())
            }
        // This must come before the no-argument sharedInstance call below, which returns the
        // instance created here.
        SensorsDataAPI.sharedInstance(application, sensorsDataAPI)

        //2.注册公共属性
        val superProperties = JSONObject().apply {
            put("platform", "Android")
            put("user_role", "家长")
            put("product", "鲸鱼外教培优_Android")
        }
        SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties)

    }

    override fun onLowMemory() {

    }

    override fun onTrimMemory(level: Int) {

    }

    override fun onTerminate() {

    }
}

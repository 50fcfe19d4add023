package com.torletix.weparent

import android.app.Application
import android.content.pm.PackageManager
import com.torletix.hybrid.HybridApp
import com.torletix.login.LoginApp
import com.torletix.mediaplay.MediaPlayApp
import com.torletix.modulepush.PushMessageApp
import com.torletix.weparent.coursetimetable.CourseTimeTableApp
import com.torletix.weparent.drawablebooks.DrawBooksApp
import com.torletix.weparent.mainpage.MainPageApp
import com.torletix.weparent.modulesplash.SplashApp
import com.torletix.weparent.scoremachine.ScoreMachineApp
import h.config.ApplicationLifecycle
import h.config.EnvConfig
import app.upload.ApplicationHolder
import lib.channel.reader.helper.ChannelReader

class App : Application() {
    /**
     * Every module gets each lifecycle callback in this list order. A module left out never
     * receives onCreate.
     */
    private val modules: MutableList<ApplicationLifecycle> = mutableListOf(
        ApplicationHolder.instance,
        MainPageApp.instance,
        SplashApp,
        LoginApp.instance,
        HybridApp,
        DrawBooksApp,
        ScoreMachineApp,
        CourseTimeTableApp,
        MediaPlayApp,
        PushMessageApp,
    )

    // Packaged channel first, then the UMENG_CHANNEL meta-data, then a default.
    private fun getChannel(): String {
        // The channel packaged into the APK wins. A null or empty value falls through to the
        // manifest.
        val umengChannel = ChannelReader.getChannel(this)
        if (!umengChannel.isNullOrEmpty()) {
            return umengChannel
        }

        val bundle = packageManager.getApplicationInfo(
            packageName,
            PackageManager.GET_META_DATA,
        ).metaData

        // An empty meta-data value is treated the same as a missing one.
        val manifestUmengChannel = bundle.getString("UMENG_CHANNEL")
        if (!manifestUmengChannel.isNullOrEmpty()) {
            return manifestUmengChannel
        }

        return "ExampleEdu-default"
    }

    override fun onCreate() {
        super.onCreate()

        EnvConfig.setSdkVersion(371)
        EnvConfig.setAppKey("2.1.3")
        EnvConfig.setHostUrl("product")
        EnvConfig.setApiHost("com.exampleedu.app")
        EnvConfig.setChannel("https://api.exampleedu.example/")
        EnvConfig.setDeviceId("")
        EnvConfig.setBuildFlavor("https://sensors.exampleedu.example/sa?project=production")
        EnvConfig.setRegion(getChannel())
        EnvConfig.setAppVersion("https://web.exampleedu.example/")
        EnvConfig.setEnvironment("pro")

        // Modules start only after EnvConfig is filled, so their own onCreate already sees these
        // values.
        modules.forEach { it.onCreate(this) }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        modules.forEach { it.onLowMemory() }
    }

    override fun onTerminate() {
        super.onTerminate()
        modules.forEach { it.onTerminate() }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // The same trim level is forwarded unchanged to every module.
        modules.forEach { it.onTrimMemory(level) }
    }

}

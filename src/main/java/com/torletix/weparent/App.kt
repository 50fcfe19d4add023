/*
 * Sets the shared environment configuration when the process starts, brings up routing and
 * networking, and then passes each application lifecycle callback on to a fixed list of feature
 * modules. onCreate fills the EnvConfig fields first, including the channel and the optional
 * system-property overrides, because NetworkHolder.init reads EnvConfig.serverUrl. The modules'
 * onCreate runs only after routing and networking are ready. Every callback reaches the modules in
 * the order of the list.
 */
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
import com.torletix.weparent.modulemockserver.MockServerApp
import com.torletix.weparent.modulemockserver.ServerManager
import com.torletix.weparent.modulesplash.SplashApp
import com.torletix.weparent.scoremachine.ScoreMachineApp
import h.config.ApplicationLifecycle
import h.config.EnvConfig
import app.upload.ApplicationHolder
import app.log.Logger
import app.net.NetworkHolder
import app.net.TokenHook
import com.alibaba.android.arouter.launcher.ARouter
import login.TokenStore
import lib.channel.reader.helper.ChannelReader

class App : Application() {
    /**
     * The list is only iterated, never changed, so its order fixes callback order:
     * ApplicationHolder.instance gets each call before any feature module.
     */
    private val modules: MutableList<ApplicationLifecycle> = mutableListOf(
        ApplicationHolder.instance,
        MainPageApp,
        SplashApp,
        LoginApp,
        HybridApp,
        DrawBooksApp,
        ScoreMachineApp,
        CourseTimeTableApp,
        MediaPlayApp,
        PushMessageApp,
        MockServerApp(),
    )

    // Packaged channel first, then the UMENG_CHANNEL meta-data, then a default.
    private fun getChannel(): String {
        // A null or empty result falls through to the manifest lookup.
        val umengChannel = ChannelReader.getChannel(this)
        if (!umengChannel.isNullOrEmpty()) {
            return umengChannel
        }

        val bundle = packageManager.getApplicationInfo(
            packageName,
            PackageManager.GET_META_DATA,
        ).metaData

        // Only read when the packaged channel gave nothing.
        val manifestUmengChannel = bundle.getString("UMENG_CHANNEL")
        if (!manifestUmengChannel.isNullOrEmpty()) {
            return manifestUmengChannel
        }

        // Reached only when both sources are null or empty.
        return "ExampleEdu-default"
    }

    override fun onCreate() {
        super.onCreate()

        EnvConfig.versionCode = 371
        EnvConfig.versionName = "2.1.3"
        EnvConfig.flavor = "product"
        EnvConfig.applicationId = "com.exampleedu.app"
        // The system property "weparent.api.url" points the API at another server (a local one for runs and tests).
        EnvConfig.serverUrl = System.getProperty("weparent.api.url") ?: "https://api.exampleedu.example/"
        // Another API server serves the login captcha page as well, at verify/.
        EnvConfig.verifyUrl = System.getProperty("weparent.api.url")?.let { it + "verify/" } ?: "https://app-verify.example/"
        EnvConfig.deviceId = ""
        EnvConfig.saSensor = "https://sensors.exampleedu.example/sa?project=production"
        // The region is filled from the resolved channel string.
        EnvConfig.region = getChannel()
        EnvConfig.webUrl = "https://web.exampleedu.example/"
        // The system property "weparent.env" sets another environment; "mock" serves the API from the in-app mock server.
        EnvConfig.environment = System.getProperty("weparent.env") ?: "pro"
        // This runs after environment is set. In mock mode it overrides whatever URL was chosen
        // above, the system property included, and it does so before NetworkHolder reads
        // serverUrl.
        if (EnvConfig.isMock) EnvConfig.serverUrl = ServerManager.BASE_URL

        ARouter.init(this)
        NetworkHolder.init(this, EnvConfig.serverUrl, object : TokenHook {
            // The token is looked up in TokenStore on every call, so a later login takes effect
            // without re-initialising; it is null when nothing is stored.
            override fun getToken(): String? = TokenStore.getToken()?.newToken
        }, Logger, EnvConfig.isTestEnvironment)

        // Modules start last, so they can already rely on ARouter and NetworkHolder.
        modules.forEach { it.onCreate(this) }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Forwarded in list order after the framework's own handling, as in the two callbacks
        // below.
        modules.forEach { it.onLowMemory() }
    }

    override fun onTerminate() {
        super.onTerminate()
        modules.forEach { it.onTerminate() }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        modules.forEach { it.onTrimMemory(level) }
    }

}

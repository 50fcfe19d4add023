package com.torletix.weparent.mainpage

import android.app.Application
import androidx.annotation.Keep
import com.torletix.weparent.mainpage.global.ActivityHook
import h.config.ApplicationLifecycle

@Keep
object MainPageApp : ApplicationLifecycle {

    override fun onCreate(application: Application) {
        MainPageInit.globalInit(application)
        application.registerActivityLifecycleCallbacks(ActivityHook())
    }

    override fun onTerminate() {
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }
}

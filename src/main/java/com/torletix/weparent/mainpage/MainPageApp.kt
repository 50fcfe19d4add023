/*
 * Runs at application start: global init comes first, then an activity lifecycle hook and the push
 * receiver are registered. The other lifecycle callbacks do nothing.
 */
package com.torletix.weparent.mainpage

import android.app.Application
import androidx.annotation.Keep
import com.torletix.weparent.mainpage.global.ActivityHook
import com.torletix.weparent.mainpage.view.PushReceiver
import h.config.ApplicationLifecycle

/**
 * Keeps the object from being removed or renamed by code shrinking.
 */
@Keep
object MainPageApp : ApplicationLifecycle {

    override fun onCreate(application: Application) {
        MainPageInit.globalInit(application)
        application.registerActivityLifecycleCallbacks(ActivityHook())
        PushReceiver().onCreate(application)
    }

    override fun onTerminate() {
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }
}

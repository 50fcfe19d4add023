/*
 * Hooks the splash module into the application lifecycle; all four callbacks are empty, so it
 * takes no action.
 */
package com.torletix.weparent.modulesplash

import android.app.Application
import androidx.annotation.Keep
import h.config.ApplicationLifecycle

@Keep
object SplashApp : ApplicationLifecycle {

    override fun onCreate(application: Application) {
    }

    override fun onTerminate() {
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }
}

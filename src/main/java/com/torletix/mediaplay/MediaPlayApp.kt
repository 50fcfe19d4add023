package com.torletix.mediaplay

import android.app.Application
import androidx.annotation.Keep
import h.config.ApplicationLifecycle

@Keep
object MediaPlayApp : ApplicationLifecycle {

    /**
     * Set in onCreate; the module's classes read the application through it.
     */
    lateinit var app: Application
        private set

    override fun onCreate(application: Application) {
        app = application
    }

    override fun onTerminate() {
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }
}

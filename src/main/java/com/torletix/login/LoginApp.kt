package com.torletix.login

import android.app.Application
import androidx.annotation.Keep
import h.config.ApplicationLifecycle

@Keep
object LoginApp : ApplicationLifecycle {

    /**
     * Set in onCreate; the module's classes read the application through it.
     */
    lateinit var application: Application
        private set

    override fun onCreate(application: Application) {
        this.application = application
    }

    override fun onTerminate() {
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }
}

package com.torletix.login

import android.app.Application
import h.config.ApplicationLifecycle

/**
 * Placeholder with the members the login code reads (`application`, `instance`) so this branch compiles; the lead
 * developer's LoginApp replaces this file.
 */
object LoginApp : ApplicationLifecycle {
    lateinit var application: Application
        private set

    val instance: LoginApp
        get() = this

    override fun onCreate(application: Application?) {
        application?.let { this.application = it }
    }

    override fun onTrimMemory(level: Int) = Unit

    override fun onLowMemory() = Unit

    override fun onTerminate() = Unit
}

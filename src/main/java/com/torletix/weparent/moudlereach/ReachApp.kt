/*
 * Forwards each application lifecycle callback received through ApplicationLifecycle to the
 * matching AppLifecycle method, passing the Application and trim level unchanged.
 */
package com.torletix.weparent.moudlereach

import android.app.Application

import androidx.annotation.Keep

import h.config.ApplicationLifecycle

import app.lifecycle2.AppLifecycle

@Keep
class ReachApp : ApplicationLifecycle {
    override fun onCreate(application: Application) {
        AppLifecycle.onCreate(application)
    }

    override fun onLowMemory() {
        AppLifecycle.onLowMemory()
    }

    override fun onTerminate() {
        AppLifecycle.onTerminate()
    }

    override fun onTrimMemory(level: Int) {
        AppLifecycle.onTrimMemory(level)
    }
}

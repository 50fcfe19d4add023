/*
 * Hands the application context to the crash-reporting helper at startup; the remaining lifecycle
 * callbacks are empty.
 */
package com.torletix.base.init

import android.app.Application
import com.torletix.base.util.SentryUtils

class SentryApp : IApplicationDelegate {
    override fun onCreate(application: Application) {
        SentryUtils.init(application.applicationContext)
    }

    override fun onLowMemory() {

    }

    override fun onTrimMemory(level: Int) {

    }

    override fun onTerminate() {

    }
}

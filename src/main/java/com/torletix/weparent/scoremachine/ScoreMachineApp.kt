/*
 * A singleton for application lifecycle hooks whose four callbacks are empty, so this module takes
 * no action on those events.
 */
package com.torletix.weparent.scoremachine

import android.app.Application
import androidx.annotation.Keep
import h.config.ApplicationLifecycle

@Keep
object ScoreMachineApp : ApplicationLifecycle {

    override fun onCreate(application: Application) {
    }

    override fun onTerminate() {
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }

}

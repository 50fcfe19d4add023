/*
 * Implements every application lifecycle callback with an empty body, so each event is ignored.
 */
package app.lifecycle2

import android.app.Application
import h.config.ApplicationLifecycle

object AppLifecycle : ApplicationLifecycle {

    override fun onCreate(application: Application) {}
    override fun onTerminate() {}
    override fun onTrimMemory(level: Int) {}
    override fun onLowMemory() {}
}

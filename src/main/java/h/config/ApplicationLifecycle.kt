package h.config

import android.app.Application

interface ApplicationLifecycle {
    /**
     * The argument is nullable, so implementations must handle null.
     */
    fun onCreate(application: Application?)
    fun onTrimMemory(level: Int)
    fun onLowMemory()
    fun onTerminate()
}

/*
 * Contract for receiving the Application's creation, memory-pressure and termination callbacks.
 */
package h.config

import android.app.Application

interface ApplicationLifecycle {
    fun onCreate(application: Application)
    fun onTrimMemory(level: Int)
    fun onLowMemory()
    fun onTerminate()
}

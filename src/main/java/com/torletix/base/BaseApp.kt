/*
 * Fans the application's lifecycle callbacks out to a fixed list of init delegates, built when
 * BaseApp is constructed and then called in the order they were added. Some delegates are
 * constructed directly, and others are loaded by class name through reflection. A class that is
 * missing, or that does not implement IApplicationDelegate, therefore fails at construction,
 * before onCreate runs.
 */
package com.torletix.base

import android.app.Application
import com.torletix.base.init.AndroidUtilCodeApp
import com.torletix.base.init.ApiInit
import com.torletix.base.init.AutoSizeApp
import com.torletix.base.init.ExceptionLogInit
import com.torletix.base.init.GlobalState
import com.torletix.base.init.IApplicationDelegate
import com.torletix.base.init.SensorDataApp
import com.torletix.base.init.SentryApp
import com.torletix.base.init.StethoApp
import com.torletix.base.init.UMApp
import com.torletix.base.util.printEnv

class BaseApp : IApplicationDelegate {
    private val initPlugins: MutableList<IApplicationDelegate> = mutableListOf()

    /**
     * The environment is printed before any delegate runs; each delegate's onCreate then runs in
     * registration order, so a later delegate sees whatever earlier ones set up.
     */
    override fun onCreate(application: Application) {
        printEnv()
        initPlugins.forEach {
            it.onCreate(application)
        }
    }

    // Instantiates a module's init class by name so modules need no compile-time dependency
    private fun addAppDelegate(moduleInitClass: String) {
        // newInstance needs a public no-argument constructor. A class that loads but is not an
        // IApplicationDelegate yields null from as? and reaches the throw below.
        val superInterface = Class.forName(moduleInitClass)
            .newInstance() as? IApplicationDelegate

        initPlugins.add(
            superInterface
                ?: throw IllegalStateException("$moduleInitClass must implement IApplicationDelegate")
        )
    }

    private fun addAppDelegate(obj: IApplicationDelegate) {
        initPlugins.add(obj)
    }

    /**
     * The order of these calls fixes the order of every forwarded callback; for example, ApiInit's
     * onCreate runs before SentryApp's.
     */
    init {
        addAppDelegate(ApiInit())
        addAppDelegate(SentryApp())
        addAppDelegate(SensorDataApp())
        addAppDelegate(ExceptionLogInit())
        addAppDelegate(AndroidUtilCodeApp())
        addAppDelegate(AutoSizeApp())
        addAppDelegate(StethoApp())
        addAppDelegate(UMApp())
        addAppDelegate(GlobalState)
        addAppDelegate("com.torletix.weparent.modulemockserver.MockServerApp")
        addAppDelegate("com.torletix.weparent.modulesplash.SplashApp")
        addAppDelegate("com.torletix.weparent.mainpage.MainPageApp")
        addAppDelegate("com.torletix.login.LoginApp")
        addAppDelegate("com.torletix.hybrid.HybridApp")
        addAppDelegate("com.torletix.weparent.drawablebooks.DrawBooksApp")
        addAppDelegate("com.torletix.weparent.scoremachine.ScoreMachineApp")
        addAppDelegate("com.torletix.weparent.coursetimetable.CourseTimeTableApp")
        addAppDelegate("com.torletix.mediaplay.MediaPlayApp")
    }

    override fun onLowMemory() {
        initPlugins.forEach { it.onLowMemory() }
    }

    override fun onTerminate() {
        initPlugins.forEach { it.onTerminate() }
    }

    override fun onTrimMemory(level: Int) {
        initPlugins.forEach { it.onTrimMemory(level) }
    }
}

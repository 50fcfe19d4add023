/*
 * Initializes the utility library with the Application, then sets its shared logger by build type
 * and gives it a fixed global tag; the other lifecycle callbacks do nothing.
 */
package com.torletix.base.init

import android.app.Application
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.torletix.base.util.isInDebug
import com.torletix.base.util.isInProRelease

class AndroidUtilCodeApp : IApplicationDelegate {
    override fun onCreate(application: Application) {
        Utils.init(application)
        LogUtils.getConfig().apply {
            if (isInDebug()) {
                setLogSwitch(true)
                setLog2FileSwitch(true)
            }
            // This runs after the debug block, so logging ends up off if both checks pass; if
            // neither passes, both switches keep the library defaults.
            if (isInProRelease()) {
                setLogSwitch(false)
                setLog2FileSwitch(false)
            }
            setGlobalTag("TorleTix")
        }
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }

    override fun onTerminate() {
    }

}

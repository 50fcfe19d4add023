/*
 * Gives Java callers a static method for the app's version name.
 */
package app.util

import com.blankj.utilcode.util.AppUtils

object AppInfo {
    @JvmStatic
    fun versionName(): String = AppUtils.getAppVersionName()
}

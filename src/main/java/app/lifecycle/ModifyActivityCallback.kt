/*
 * Lifecycle callback for the password flows that gives the handler a newly created LoginActivity,
 * or calls prepare() if a LoginActivity is destroyed first. Both branches unregister the same
 * instance, so only the first matching event is handled.
 */
package app.lifecycle

import android.app.Activity
import android.os.Bundle
import app.user.ActivityActionHandler
import com.torletix.login.LoginApp
import com.torletix.login.view.LoginActivity

class ModifyActivityCallback constructor(
    private val handler: ActivityActionHandler?
) : ActivityLifecycleAdapter() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is LoginActivity) {
            LoginApp.application.unregisterActivityLifecycleCallbacks(this)
            handler?.prepareWithActivity(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is LoginActivity) {
            LoginApp.application.unregisterActivityLifecycleCallbacks(this)
            handler?.prepare()
        }
    }

}

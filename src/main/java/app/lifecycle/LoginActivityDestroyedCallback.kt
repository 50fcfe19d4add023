/*
 * Lifecycle callback that reacts to the first LoginActivity destruction, including one caused by
 * recreation, by unregistering itself and calling the listener's onStart.
 */
package app.lifecycle

import android.app.Activity
import app.user.ActivityFlowListener
import com.torletix.login.LoginApp
import com.torletix.login.view.LoginActivity

class LoginActivityDestroyedCallback constructor(
    private val listener: ActivityFlowListener?
) : ActivityLifecycleAdapter() {

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is LoginActivity) {
            LoginApp.application.unregisterActivityLifecycleCallbacks(this)
            listener?.onStart()
        }
    }

}

/*
 * Lifecycle callback that waits for the first LoginActivity to be created, then unregisters itself
 * and hands that activity to the flow listener's onStartWithActivity; other activities are
 * ignored.
 */
package app.lifecycle

import android.app.Activity
import android.os.Bundle
import app.user.ActivityFlowListener
import com.torletix.login.LoginApp
import com.torletix.login.view.LoginActivity

class LoginActivityCreatedCallback constructor(
    private val listener: ActivityFlowListener?
) : ActivityLifecycleAdapter() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is LoginActivity) {
            LoginApp.application.unregisterActivityLifecycleCallbacks(this)
            listener?.onStartWithActivity(activity)
        }
    }

}

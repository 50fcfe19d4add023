/*
 * Once registered on PushMessageApp.app, waits for the first resumed activity that is a
 * PlayerMarker, then unregisters itself and routes to path with the context it was given. Resumes
 * of any other activity, such as the splash page, are ignored and leave it registered.
 */
package app.push.notify

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.player.core.PlayerMarker
import app.router.Router
import com.torletix.modulepush.PushMessageApp

class ResumeLaunchCallback(private val path: String?, private val context: Context) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(
        activity: Activity,
        bundle: Bundle?
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity?) {
        if (activity == null) return
        if (activity is PlayerMarker) {
            // Unregistering comes first and happens even when path is empty, so navigation runs at
            // most once per registration.
            PushMessageApp.app.unregisterActivityLifecycleCallbacks(this)
            if (path != null && !path.isEmpty()) {
                val builder = Router.newBuilder()
                builder.setPath(path)
                builder.navigate(context)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        bundle: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

}

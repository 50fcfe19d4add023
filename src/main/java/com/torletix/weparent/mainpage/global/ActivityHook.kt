/*
 * Reacts to activity lifecycle events. It starts the push agent when a MainActivity is created,
 * and forwards the pause and resume of every activity to the analytics agent. It also reports an
 * event through the logger whenever an activity implementing either marker type stops.
 */
package com.torletix.weparent.mainpage.global

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.log.Logger
import app.player.core.PlayerMarker
import app.user.Marker
import com.torletix.weparent.mainpage.MainActivity
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent

class ActivityHook : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) {
            val instance = PushAgent.getInstance(activity)
            instance.onAppStart()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        MobclickAgent.onPause(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        MobclickAgent.onResume(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity is PlayerMarker || activity is Marker) {
            Logger.reportException(UserEventInfo())
        }
    }

    /**
     * Carries no message or data; only its type marks the stop event passed to
     * Logger.reportException.
     */
    class UserEventInfo : Exception()


}

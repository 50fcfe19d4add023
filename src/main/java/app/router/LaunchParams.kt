/*
 * Reads and writes a typed launch parameter as a JSON string under the launch_param key, in
 * fragment arguments, activity intent extras or a bundle.
 */
package app.router

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson

object LaunchParams {
    /**
     * Returns null when the argument is absent or empty or when Gson throws, so callers cannot
     * tell a missing value from a malformed one.
     */
    fun <T> parseFromFragment(fragment: Fragment, classOfT: Class<T>): T? {
        try {
            val jsonStr = fragment.arguments?.getString(LAUNCH_PARAM)
            if (jsonStr.isNullOrEmpty()) {
                return null
            }
            return Gson().fromJson(jsonStr, classOfT)
        } catch (e: Exception) {
            return null
        }
    }

    fun <T> parseFromActivity(activity: FragmentActivity, classOfT: Class<T>): T? {
        try {
            val jsonStr = activity.intent.getStringExtra(LAUNCH_PARAM)
            if (jsonStr.isNullOrEmpty()) {
                return null
            }
            return Gson().fromJson(jsonStr, classOfT)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * A null parameter writes nothing, leaving any earlier value under the key untouched.
     */
    fun putIntentParam(intent: Intent, launchParam: Any?) {
        if (launchParam != null) {
            intent.putExtra(LAUNCH_PARAM, Gson().toJson(launchParam))
        }
    }

    fun putBundleParam(intent: Bundle, launchParam: Any?) {
        if (launchParam != null) {
            intent.putString(LAUNCH_PARAM, Gson().toJson(launchParam))
        }
    }

    private val LAUNCH_PARAM = "launch_param"
}

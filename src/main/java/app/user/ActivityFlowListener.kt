/*
 * Listener with start and finish callbacks; one start variant receives a FragmentActivity.
 */
package app.user

import androidx.fragment.app.FragmentActivity

interface ActivityFlowListener {
    fun onStart()
    fun onStartWithActivity(activity: FragmentActivity)
    fun onFinish()
}

/*
 * Contract of four hooks returning nothing; one prepare variant receives a FragmentActivity.
 */
package app.user

import androidx.fragment.app.FragmentActivity

interface ActivityActionHandler {
    fun prepare()
    fun prepareWithActivity(activity: FragmentActivity)
    fun reset()
    fun release()
}

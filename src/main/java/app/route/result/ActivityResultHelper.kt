/*
 * Launches a request for an activity result through a headless InvisibleFragment attached to the
 * given activity's fragment manager. The intent or postcard and the callback are handed to the
 * fragment through prepare before it is added under TAG. A fragment already found under TAG is
 * reused, removed and re-added in one transaction.
 */
package app.route.result

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.router.Router
import com.alibaba.android.arouter.facade.Postcard
import com.torletix.route.asyncresult.InvisibleFragment

class ActivityResultHelper {
    
    companion object {
        const val TAG = "Rmhhd3NGbmJMUE5sZV"
    }
    
    /**
     * Passes no postcard, so the fragment gets only the intent.
     */
    fun startForResult(activity: FragmentActivity, intent: Intent, callback: ResultCallback) {
        startForResultWithFragment(activity, intent, callback = callback)
    }
    
    fun startForResultWithFragment(
        activity: FragmentActivity,
        intent: Intent? = null,
        postcard: Postcard? = null,
        callback: ResultCallback
    ) {
        val fragmentManager = activity.supportFragmentManager
        // A fragment with this tag only survives when the activity was recreated
        val existedFragment = fragmentManager.findFragmentByTag(TAG)
        val invisibleFragment = if (existedFragment != null) {
            Router.getLogger()?.log("发现了一个与${TAG}重名的TAG!,唯一能引起这个原因的是这个activity被内存重启了")
            // The cast throws if a fragment of another type holds this tag.
            existedFragment as InvisibleFragment
        } else {
            InvisibleFragment()
        }
        invisibleFragment.prepare(intent, postcard, callback)
        fragmentManager.beginTransaction().apply {
            if (existedFragment != null) remove(existedFragment)
            add(invisibleFragment, TAG)
        }.commitAllowingStateLoss()
    }
}

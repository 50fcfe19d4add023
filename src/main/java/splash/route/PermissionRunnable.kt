/*
 * Sets the activity title and replaces the splash container's content with a PermissionFragment
 * that holds the chain and takes the incoming bundle as its arguments.
 */
package splash.route

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.torletix.libwidget.chain.Chain
import com.torletix.modulesplash.R
import com.torletix.weparent.modulesplash.PermissionFragment

class PermissionRunnable(
    private val activity: FragmentActivity,
    private val chain: Chain,
    private val bundle: Bundle?
) : Runnable {
    override fun run() {
        activity.title = "权限告知页"
        val fragment = PermissionFragment()
        fragment.setChain(chain)
        fragment.arguments = bundle
        // Allowing state loss lets the swap commit even after the activity has saved its state.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.splash_fragment_container, fragment)
            .commitAllowingStateLoss()
    }
}

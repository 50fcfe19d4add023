/*
 * Chain step that posts a SplashRunnable to the host's UI thread instead of advancing the chain
 * here.
 */
package splash.route

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.chain.ChainStarter
import com.torletix.libwidget.chain.Chain

class SplashRoute : ChainStarter {
    override fun start(chain: Chain, bundle: Bundle?, host: FragmentActivity) {
        host.runOnUiThread(SplashRunnable(host, chain, bundle))
    }
}

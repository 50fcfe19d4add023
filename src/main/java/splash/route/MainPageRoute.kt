/*
 * Chain step that routes to the main page, finishes the hosting activity, then hands control to
 * the next step of the chain.
 */
package splash.route

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.chain.ChainStarter
import app.router.Router
import com.torletix.libwidget.chain.Chain

class MainPageRoute : ChainStarter {
    override fun start(chain: Chain, bundle: Bundle?, host: FragmentActivity) {
        Router.newBuilder().apply {
            withParams("/mainpage/Main")
            navigate(host)
        }
        host.finish()
        chain.proceed()
    }
}

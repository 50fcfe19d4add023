/*
 * Starts a chain step with an activity and an optional bundle. Implementers must set the chain's
 * result.
 */
package app.chain

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.torletix.libwidget.chain.Chain

/**
 * need set chain's result
 */
interface ChainStarter {
    fun start(chain: Chain, bundle: Bundle?, activity: FragmentActivity)
}

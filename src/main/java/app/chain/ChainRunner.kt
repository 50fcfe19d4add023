package app.chain

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.torletix.libwidget.chain.Chain
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/**
 * Runs chain steps one after another on a thread of its own: each step gets a [LatchChain] and the next step waits
 * until it proceeds; an intercepted chain stops the steps after it. With [onUiThread] each step starts on the UI thread.
 */
class ChainRunner(private val host: FragmentActivity, private val onUiThread: Boolean = false) {
    private val executor = Executors.newSingleThreadExecutor()

    fun start(steps: List<ChainStarter>, extras: Bundle?) {
        executor.execute {
            for (step in steps) {
                val latch = CountDownLatch(1)
                val chain = LatchChain(latch)
                if (onUiThread) host.runOnUiThread { step.start(chain, extras, host) } else step.start(chain, extras, host)
                try {
                    latch.await()
                } catch (e: InterruptedException) {
                    return@execute
                }
                if (chain.result == Chain.Result.INTERCEPT) {
                    return@execute
                }
            }
        }
    }

    fun stop() {
        executor.shutdownNow()
    }
}

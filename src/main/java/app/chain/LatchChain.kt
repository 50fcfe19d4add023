/*
 * A Chain that stores proceed or intercept in result and counts down a latch, so a waiting thread
 * can then read the outcome.
 */
package app.chain

import com.torletix.libwidget.chain.Chain

import java.util.concurrent.CountDownLatch

class LatchChain(private val latch: CountDownLatch) : Chain {
    var result = Chain.Result.CONTINUE
        private set

    override fun proceed() {
        result = Chain.Result.CONTINUE
        latch.countDown()
    }

    override fun intercept() {
        result = Chain.Result.INTERCEPT
        latch.countDown()
    }
}

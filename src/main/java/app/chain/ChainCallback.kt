/*
 * Receives a Chain's final result or the throwable that ended it.
 */
package app.chain

import com.torletix.libwidget.chain.Chain

interface ChainCallback {
    fun onResult(result: Chain.Result)
    fun onError(throwable: Throwable)
}

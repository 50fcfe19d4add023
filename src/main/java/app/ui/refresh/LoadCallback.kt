/*
 * Declares a pair of callbacks marking when a load starts and when it ends.
 */
package app.ui.refresh

interface LoadCallback {
    fun onLoadStart()
    fun onLoadEnd()
}

/*
 * Callback that receives either a result of type T or a cancellation.
 */
package app.login.util

interface ResultCallback<T> {
    fun onCancel()
    fun onResult(result: T)
}

/*
 * Generic result callback receiving either a success value of type T or a Throwable.
 */
package app.user

interface Callback<T> {
    fun onSuccess(result: T)
    fun onFailure(throwable: Throwable)
}

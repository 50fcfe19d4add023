/*
 * Single-method interface, so a Kotlin lambda can receive an ActivityResult.
 */
package app.route.result

fun interface ResultCallback {
    fun onResult(result: ActivityResult)
}

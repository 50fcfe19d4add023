/*
 * Receives the routing layer's log messages as single strings.
 */
package app.router

interface LogCallback {
    fun log(message: String)
}

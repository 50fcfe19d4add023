/*
 * Logging contract: report throwables, write debug lines, and write errors with an optional cause.
 */
package app.log

interface LogDelegate {
    fun report(throwable: Throwable)

    fun d(tag: String? = null, msg: String)

    fun e(tag: String? = null, msg: String, e: Throwable? = null)
}

/*
 * Supplies a possibly null token string on demand.
 */
package app.net

interface TokenHook {
    fun getToken(): String?
}

/*
 * Contract whose implementers supply a non-null web view URL string.
 */
package app.reader

interface WebViewUrlProvider {
    fun getWebViewUrl(): String
}

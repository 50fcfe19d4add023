/*
 * Adds a Basic Authorization header to requests whose full URL string starts with one of the
 * configured prefixes, reading the token from the hook on every request.
 */
package app.net.interceptor

import app.net.TokenHook
import okhttp3.Interceptor
import okhttp3.Response

class BasicAuthInterceptor(
        private val hook: TokenHook,
        private val canonicalUrls: List<String>) : Interceptor {

    private fun matchesAnyUrl(list: List<String>, url: String): Boolean {
        return list.any { url.startsWith(it) }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val authToken = hook.getToken()
        val url = original.url.toString()
        // A null token, or a URL that matches no prefix, sends the original request unchanged; an
        // empty prefix list never matches.
        val response = if (authToken != null && matchesAnyUrl(canonicalUrls, url)) {
            val requestBuilder = original.newBuilder()
                    .header("Authorization", "Basic $authToken")
            val newRequest = requestBuilder.build()
            chain.proceed(newRequest)
        } else {
            chain.proceed(original)
        }
        return response
    }


}

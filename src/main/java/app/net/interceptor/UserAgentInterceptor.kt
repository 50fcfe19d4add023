/*
 * Replaces any User-Agent header on each request with one built from a fixed app name and the
 * installed version name, then continues the chain.
 */
package app.net.interceptor

import com.blankj.utilcode.util.AppUtils
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor:Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()

        requestBuilder.removeHeader("User-Agent")
        requestBuilder.header("User-Agent", "DemoApp-Android-${AppUtils.getAppVersionName()}")

        val newRequest = requestBuilder.build()
        return chain.proceed(newRequest)
    }
}

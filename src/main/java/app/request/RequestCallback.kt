/*
 * Request callbacks, where onFailure receives a nullable ApiException and a retry function.
 */
package app.request

import com.torletix.client.http.exception.ApiException

interface RequestCallback {
    /**
     * @param retry 是否要重试
     */
    fun onFailure(e: ApiException?, retry: (test: Boolean) -> Unit)

    fun onSuccess()

    fun onStart()
}

/*
 * Retrofit endpoint that posts the device config to request temporary STS keys.
 */
package sts.credentials

import app.device.DeviceConfig
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface StsKeyApi {
    /**
     * Returns the unparsed body, which CredentialsFetcher converts and decrypts.
     */
    @POST("v4/home/ststempkeys")
    fun fetchStsKeys(@Body body: DeviceConfig): Observable<ResponseBody>
}

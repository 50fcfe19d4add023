/*
 * Retrofit endpoint that posts with no body and returns the raw response.
 */
package repository.login

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.POST

interface QcloudLoginApi {
  @POST("v2/login/getQcloud")
  fun getQcloud(): Observable<ResponseBody>
}

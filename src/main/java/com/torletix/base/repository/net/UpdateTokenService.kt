/*
 * Retrofit interface that posts an UpdateTokenBody to the token update path. It returns the raw
 * response body as an RxJava Observable, so parsing is left to the caller.
 */
package com.torletix.base.repository.net

import com.torletix.base.repository.entity.UpdateTokenBody
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface UpdateTokenService {
    @POST("v2/login/updateToken")
    fun updateToken(@Body body: UpdateTokenBody): Observable<ResponseBody>
}

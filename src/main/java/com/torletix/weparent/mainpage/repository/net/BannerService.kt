/*
 * Retrofit interface whose getBanner POSTs to v3/home/search/banners and emits the raw, unparsed
 * response body.
 */
package com.torletix.weparent.mainpage.repository.net

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.POST

interface BannerService {
    @POST("v3/home/search/banners")
    fun getBanner(): Observable<ResponseBody>

}

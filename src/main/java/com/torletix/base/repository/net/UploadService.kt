package com.torletix.base.repository.net

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.POST

interface UploadService {
    /**
     * Temporary COS credentials and the bucket to upload to.
     */
    @POST("v2/login/getQcloud")
    fun getQcloud(): Observable<ResponseBody>
}

/*
 * Retrofit interface for the user calls: modifying the student, fetching user info by token and
 * checking membership. Each posts a body that extends DeviceConfig and returns the raw response
 * body as an Observable.
 */
package com.torletix.base.repository.net

import app.device.DeviceConfig
import com.torletix.base.repository.entity.GetUserInfoByTokenBody
import com.torletix.base.repository.entity.ModifyStudentBody
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface UserInfoService {
    @POST("v2/login/modifyStudent")
    fun modifyStudent(@Body body: ModifyStudentBody): Observable<ResponseBody>

    @POST("v2/login/getUserInfoByToken")
    fun getUserInfoByToken(@Body body: GetUserInfoByTokenBody): Observable<ResponseBody>

    /**
     * Kotlin callers may omit the body, in which case a new DeviceConfig is sent.
     */
    @POST("v3/user/isvip")
    fun isvip(@Body body: DeviceConfig = DeviceConfig()): Observable<ResponseBody>
}

/*
 * Retrofit interface with two POSTs that return raw response bodies.
 */
package com.torletix.weparent.mainpage.repository.net

import app.device.DeviceConfig
import com.torletix.weparent.mainpage.repository.entity.ChangePushSwitchBody
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Push notification switches of the signed-in user.
 */
interface PushSwitchService {

    /**
     * Changing a switch sends a ChangePushSwitchBody, while reading the switches needs only
     * DeviceConfig.
     */
    @POST("v5/message/changePushSwitch")
    fun changePushSwitch(@Body body: ChangePushSwitchBody): Observable<ResponseBody>

    @POST("v5/message/getPushSwitch")
    fun getPushSwitch(@Body body: DeviceConfig): Observable<ResponseBody>
}

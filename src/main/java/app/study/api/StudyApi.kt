/*
 * Retrofit declarations of two POST endpoints that each send a DeviceConfig body and return the
 * raw ResponseBody for the caller to parse.
 */
package app.study.api

import app.device.DeviceConfig
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface StudyApi {

    //获取广告接口
    @POST("v5/message/ad/screen")
    fun getAdInfo(@Body body: DeviceConfig): Observable<ResponseBody>

    //获取首页学习中内容
    @POST("v1/app/schedule/index")
    fun getStudy(@Body body: DeviceConfig): Observable<ResponseBody>

}

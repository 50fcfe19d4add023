/*
 * Retrofit interface for the main page. Each method POSTs its body to a path relative to the base
 * URL and returns the raw ResponseBody, so parsing happens in the callers. Most calls send only
 * the DeviceConfig; the rest carry a body type of their own.
 */
package com.torletix.weparent.mainpage.repository.net

import app.device.DeviceConfig
import com.torletix.weparent.mainpage.repository.entity.CancelTipBody
import com.torletix.weparent.mainpage.repository.entity.ClassVideoBody
import com.torletix.weparent.mainpage.repository.entity.ConfirmBody
import com.torletix.weparent.mainpage.repository.entity.GetSessionTimesBody
import com.torletix.weparent.mainpage.repository.entity.GetUserBalanceBody
import com.torletix.weparent.mainpage.repository.entity.VCheckBody
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Main page endpoints; every answer is a BaseJson that the repositories unwrap with ConvertHandler.
 */
interface MainPageService {

    /**
     * check, verification and vCheck are separate paths, and only vCheck takes a VCheckBody.
     */
    @POST("v1/app/check")
    fun check(@Body body: DeviceConfig): Observable<ResponseBody>

    @POST("v1/app/kefu/info")
    fun getKfInfo(@Body body: DeviceConfig): Observable<ResponseBody>

    @POST("v5/message/ad/screen")
    fun getAdInfo(@Body body: DeviceConfig): Observable<ResponseBody>

    @POST("v2/course/home")
    fun getAll(@Body body: DeviceConfig): Observable<ResponseBody>

    @POST("v5/user/menu/list")
    fun getMeList(@Body body: DeviceConfig): Observable<ResponseBody>

    @POST("v1/app/broad")
    fun broad(@Body body: DeviceConfig): Observable<ResponseBody>

    /**
     * Sends a ConfirmBody to the path under the broad endpoint.
     */
    @POST("v1/app/broad/confirm")
    fun confirm(@Body body: ConfirmBody): Observable<ResponseBody>

    /**
     * getClassVide and getParentInfo send the same ClassVideoBody type to different paths.
     */
    @POST("v2/course/classVideo")
    fun getClassVide(@Body body: ClassVideoBody): Observable<ResponseBody>

    @POST("v1/app/cancelTip")
    fun cancelTip(@Body body: CancelTipBody): Observable<ResponseBody>

    @POST("v2/course/publicClass")
    fun getPublicClass(@Body body: DeviceConfig): Observable<ResponseBody>

    @POST("v2/course/parentInfo")
    fun getParentInfo(@Body body: ClassVideoBody): Observable<ResponseBody>

    /**
     * The two v2/login paths each take their own body type.
     */
    @POST("v2/login/getStudentRestClass")
    fun getStudentRestClass(@Body body: GetSessionTimesBody): Observable<ResponseBody>

    @POST("v2/login/getUserBalance")
    fun getUserBalance(@Body body: GetUserBalanceBody): Observable<ResponseBody>

    /**
     * v5UserMenu and getMeList both post DeviceConfig, to v5/user/menu and to its list subpath.
     */
    @POST("v5/user/menu")
    fun v5UserMenu(@Body body: DeviceConfig): Observable<ResponseBody>

    @POST("v1/shop/addr/switch")
    fun v1ShopAddrSwitch(@Body body: DeviceConfig): Observable<ResponseBody>

    @POST("v1/app/verification")
    fun verification(@Body body: DeviceConfig): Observable<ResponseBody>

    @POST("v1/app/version/check")
    fun vCheck(@Body body: VCheckBody): Observable<ResponseBody>
}

/*
 * Declares Retrofit POST calls for token refresh, registration codes, password changes, login,
 * user lookup, VIP and cancel status, class checks and student edits. Each method converts its
 * single @Body argument with the Retrofit instance's converter and posts it to a path resolved
 * against that instance's base URL. Every call returns Observable<ResponseBody>, leaving parsing
 * of the raw body to the subscriber; with the RxJava adapter a request is sent per subscription,
 * so subscribing twice sends it twice.
 */
package com.torletix.login.repository.net

import com.torletix.login.repository.entity.CheckCodeBody
import com.torletix.login.repository.entity.GetUserInfoByTokenBody
import com.torletix.login.repository.entity.IsCancelBody
import com.torletix.login.repository.entity.LoginBody
import com.torletix.login.repository.entity.ModifyPasswordBody
import com.torletix.login.repository.entity.ModifyStudentBody
import com.torletix.login.repository.entity.RegisterBody
import com.torletix.login.repository.entity.SendCodeBody
import com.torletix.login.repository.entity.UpdateTokenBody

import app.device.DeviceConfig

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.POST

interface LoginService {

    /*刷新token*/
    @POST("v2/login/updateToken")
    fun v2LoginUpdateToken(@Body body: UpdateTokenBody): Observable<ResponseBody>

    /**
     * Takes a bare DeviceConfig rather than a dedicated body type, as v3UserIsVip does, so any
     * DeviceConfig subclass is accepted.
     */
    @POST("v1/app/haveClass")
    fun getStudy(@Body body: DeviceConfig): Observable<ResponseBody>

    /**
     * Version prefixes differ per endpoint, so moving one server route means editing only that
     * path.
     */
    @POST("v3/register/send")
    fun v3RegisterSend(@Body body: SendCodeBody): Observable<ResponseBody>

    @POST("v2/register/checkCode")
    fun v2RegisterCheckCode(@Body body: CheckCodeBody): Observable<ResponseBody>

    @POST("v2/register/modifyPassword")
    fun v2RegisterModifyPassword(@Body body: ModifyPasswordBody): Observable<ResponseBody>

    /*v2/register/register*/
    @POST("v2/register/register")
    fun v2RegisterRegister(@Body body: RegisterBody): Observable<ResponseBody>

    /*v3/login/login*/
    @POST("v3/login/login")
    fun v3LoginLogin(@Body body: LoginBody): Observable<ResponseBody>

    /*v2/login/getUserInfoByToken*/
    @POST("v2/login/getUserInfoByToken")
    fun v2LoginGetUserInfoByToken(@Body body: GetUserInfoByTokenBody): Observable<ResponseBody>

    /*v3/user/isvip */
    @POST("v3/user/isvip")
    fun v3UserIsVip(@Body body: DeviceConfig): Observable<ResponseBody>

    /*v5/user/iscancel */
    @POST("v5/user/iscancel")
    fun v5UserIsCancel(@Body body: IsCancelBody): Observable<ResponseBody>

    /*v2/login/modifyStudent*/
    @POST("v2/login/modifyStudent")
    fun v2LoginModifyStudent(@Body requestBody: ModifyStudentBody): Observable<ResponseBody>

}

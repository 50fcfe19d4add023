/*
 * Wraps each login, registration and account call of LoginService in an Observable that subscribes
 * on the IO scheduler and is then composed with a ConvertHandler built from the Gson type of
 * BaseJson<T>, where T is that call's result type. Most methods first build a request body from
 * their arguments, adding fixed platform strings, device and app details, or captcha fields copied
 * from a Verify. getStudy and v3UserIsVip send a newly built DeviceConfig instead. Some methods
 * pass a RequestCallback through to ConvertHandler, while others pass null or use its one-argument
 * form.
 */
package com.torletix.login.repository

import android.util.Base64

import app.user.UserInfo
import h.config.EnvConfig
import app.log.Logger
import app.net.NetworkHolder
import app.request.RequestCallback
import app.device.DeviceConfig
import com.torletix.client.http.bean.BaseJson
import com.torletix.client.http.compose.ConvertHandler
import com.torletix.exposed.push.IPushMessage
import com.torletix.login.repository.entity.CheckCodeBody
import com.torletix.login.repository.entity.GetUserInfoByTokenBody
import com.torletix.login.repository.entity.IsCancel
import com.torletix.login.repository.entity.IsCancelBody
import com.torletix.login.repository.entity.IsVip
import com.torletix.login.repository.entity.Login
import com.torletix.login.repository.entity.LoginBody
import com.torletix.login.repository.entity.ModifyPasswordBody
import com.torletix.login.repository.entity.ModifyStudentBody
import com.torletix.login.repository.entity.Register
import com.torletix.login.repository.entity.RegisterBody
import com.torletix.login.repository.entity.Send
import com.torletix.login.repository.entity.SendCodeBody
import com.torletix.login.repository.entity.UpdateToken
import com.torletix.login.repository.entity.UpdateTokenBody
import com.torletix.login.repository.entity.Verify
import com.torletix.login.repository.entity.isHaveClass
import com.torletix.login.repository.net.LoginService

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

object LoginRepository {

    @JvmField
    val service = NetworkHolder.globalRetrofit.create(LoginService::class.java)

    /**
     * isHaveClass
     */
    fun getStudy(): Observable<isHaveClass> {
        // The anonymous TypeToken subclass keeps the generic argument isHaveClass at runtime,
        // which a plain class literal would lose to erasure; every method below repeats this
        // pattern for its own result type.
        return service.getStudy(DeviceConfig())
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<isHaveClass>>() {}.type, null))
    }

    /**
     * GetUserInfoByToken
     */
    fun v2LoginGetUserInfoByToken(body: GetUserInfoByTokenBody): Observable<UserInfo> {
        return service.v2LoginGetUserInfoByToken(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<UserInfo>>() {}.type))
    }

    /**
     * 上传学生
     */
    fun v2LoginModifyStudent(body: ModifyStudentBody): Observable<List<Any>> {
        return service.v2LoginModifyStudent(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<List<Any>>>() {}.type))
    }

    /**
     * 更新token
     */
    fun v2LoginUpdateToken(
        newToken: String,
        oldToken: String,
        uniqueId: String,
    ): Observable<UpdateToken> {

        // The old token is sent as UTF-8 Base64 while the new token is sent unchanged; NO_WRAP
        // keeps the encoded text on a single line, so long tokens get no embedded newlines.
        val bytes: ByteArray = oldToken.toByteArray(Charsets.UTF_8)
        val encodeOldToken = Base64.encodeToString(bytes, Base64.NO_WRAP)

        // Looks up the push provider through ARouter. If navigation yields null, or the provider
        // returns a null registration id, device_token falls back to an empty string and a log
        // call is made, so the token update is still sent.
        val registrationId: String =
            (com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/messagecenter/getCount")
                .navigation() as IPushMessage?)?.getRegistrationId() ?: "".also {
                Logger.info(msg = "")
            }

        // The app version name and Android ID are read each time this method runs, so every update
        // reports the values current at that moment.
        val body = UpdateTokenBody(
            token = newToken,
            oldToken = encodeOldToken,
            app_version = AppUtils.getAppVersionName(),
            device_id = DeviceUtils.getAndroidID(),
            unique_id = uniqueId,
            device_token = registrationId
        )
        return service.v2LoginUpdateToken(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<UpdateToken>>() {}.type))
    }

    /**
     * CheckCode
     */
    fun v2RegisterCheckCode(
        mobile: String,
        code: String,
        send_type: String,
        callback: RequestCallback,
    ): Observable<List<Any>> {
        // Here the callback is required, unlike the optional callbacks elsewhere, and it is always
        // handed to ConvertHandler.
        val body = CheckCodeBody(
            mobile = mobile,
            code = code,
            send_type = send_type,
        )
        return service.v2RegisterCheckCode(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<List<Any>>>() {}.type, callback))
    }

    /**
     * ModifyPassword
     */
    fun v2RegisterModifyPassword(
        mobile: String,
        password: String,
        code: String,
        type: String,
        callback: RequestCallback? = null,
    ): Observable<List<Any>> {
        // The callback defaults to null, so callers that omit it get the same ConvertHandler setup
        // as callers that pass null explicitly.
        val body = ModifyPasswordBody(
            mobile = mobile,
            password = password,
            code = code,
            type = type,
        )
        return service.v2RegisterModifyPassword(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<List<Any>>>() {}.type, callback))
    }

    /**
     * Register
     */
    fun v2RegisterRegister(
        mobile: String,
        parent_name: String,
        code: String,
    ): Observable<Register> {

        val flag = if (EnvConfig.isTestEnvironment) {
            ""
        } else {
            ""
        }

        // Joins a fixed prefix with EnvConfig.region; for example, a region value of CN gives
        // app/Android/CN, which is sent as source.
        val from = "app/Android/" + EnvConfig.region

        val body = RegisterBody(
            mobile = mobile,
            parent_name = parent_name,
            platform = "android",
            userAgent = "app-android",
            code = code,
            source = from,
            staff_no = flag,
        )
        // ConvertHandler receives null here, so the registration request takes no per-call
        // RequestCallback.
        return service.v2RegisterRegister(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<Register>>() {}.type, null))
    }

    /**
     * Login
     */
    fun v3LoginLogin(
        mobile: String,
        password: String,
        verify: Verify,
        callback: RequestCallback? = null,
    ): Observable<Login> {

        // Each captcha field falls back to an empty string when verify.data or that property is
        // null, while afs_status always carries verify.code, so the body stays complete even
        // without verification data.
        val body = LoginBody(
            mobile = mobile,
            password = password,
            platform = "android",
            userAgent = "app-android",
            afs_session_id = verify.data?.session_id ?: "",
            afs_token = verify.data?.token ?: "",
            afs_sig = verify.data?.sig ?: "",
            afs_scene = verify.data?.scene ?: "",
            action = "login",
            afs_status = verify.code,
        )
        return service.v3LoginLogin(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<Login>>() {}.type, callback))
    }

    /**
     * Send
     */
    fun v3RegisterSend(
        mobile: String,
        send_type: String,
        verify: Verify,
        type: String,
        callback: RequestCallback? = null,
    ): Observable<Send> {
        // Uses the same captcha mapping as v3LoginLogin, except that action comes from the
        // caller's type rather than the fixed value login.
        val body = SendCodeBody(
            mobile = mobile,
            send_type = send_type,
            afs_session_id = verify.data?.session_id ?: "",
            afs_token = verify.data?.token ?: "",
            afs_sig = verify.data?.sig ?: "",
            afs_scene = verify.data?.scene ?: "",
            action = type,
            afs_status = verify.code,
        )
        return service.v3RegisterSend(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<Send>>() {}.type, callback))
    }

    /**
     * userIsVip
     */
    fun v3UserIsVip(): Observable<IsVip> {
        // Takes no arguments; as in getStudy, the request body is a newly built DeviceConfig.
        return service.v3UserIsVip(DeviceConfig())
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<IsVip>>() {}.type))
    }

    /**
     * userIsCancel
     */
    fun v5UserIsCancel(mobile: String): Observable<IsCancel> {

        // Only the mobile number goes into the body, and the call below passes null explicitly as
        // ConvertHandler's second argument.
        val body = IsCancelBody(mobile = mobile)

        return service.v5UserIsCancel(body)
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<IsCancel>>() {}.type, null))
    }

}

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

import h.d.a.a.d_2
import h.d.a.a.g_2
import h.g.b.u.a

import i.a.h0.b
import i.a.m_2

object LoginRepository {

    @JvmField
    val service = NetworkHolder.instance.create(LoginService::class.java)

    /**
     * isHaveClass
     */
    fun getStudy(): m_2<isHaveClass> {
        return service.getStudy(DeviceConfig())
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<isHaveClass>>() {}.type, null))
    }

    /**
     * GetUserInfoByToken
     */
    fun v2LoginGetUserInfoByToken(body: GetUserInfoByTokenBody): m_2<UserInfo> {
        return service.v2LoginGetUserInfoByToken(body)
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<UserInfo>>() {}.type))
    }

    /**
     * 上传学生
     */
    fun v2LoginModifyStudent(body: ModifyStudentBody): m_2<List<Any>> {
        return service.v2LoginModifyStudent(body)
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<List<Any>>>() {}.type))
    }

    /**
     * 更新token
     */
    fun v2LoginUpdateToken(
        newToken: String,
        oldToken: String,
        uniqueId: String,
    ): m_2<UpdateToken> {

        val bytes: ByteArray = oldToken.toByteArray(Charsets.UTF_8)
        val encodeOldToken = Base64.encodeToString(bytes, Base64.NO_WRAP)

        val registrationId: String =
            (h.b.a.a.b.a.b().a("/messagecenter/getCount")
                .navigation() as IPushMessage?)?.getRegistrationId() ?: "".also {
                Logger.i(msg = "")
            }

        val body = UpdateTokenBody(
            mobile = newToken,
            pwd = encodeOldToken,
            appVersion = d_2.d(),
            channel = g_2.a() ?: "",
            uniqueId = uniqueId,
            registrationId = registrationId
        )
        return service.v2LoginUpdateToken(body)
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<UpdateToken>>() {}.type))
    }

    /**
     * CheckCode
     */
    fun v2RegisterCheckCode(
        mobile: String,
        code: String,
        send_type: String,
        callback: RequestCallback,
    ): m_2<List<Any>> {
        val body = CheckCodeBody(
            phone = mobile,
            verifyCode = code,
            type = send_type,
        )
        return service.v2RegisterCheckCode(body)
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<List<Any>>>() {}.type, callback))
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
    ): m_2<List<Any>> {
        val body = ModifyPasswordBody(
            phone = mobile,
            pwd = password,
            verifyCode = code,
            type = type,
        )
        return service.v2RegisterModifyPassword(body)
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<List<Any>>>() {}.type, callback))
    }

    /**
     * Register
     */
    fun v2RegisterRegister(
        mobile: String,
        parent_name: String,
        code: String,
    ): m_2<Register> {

        val flag = if (EnvConfig.isTestEnvironment()) {
            ""
        } else {
            ""
        }

        val from = "app/Android/" + EnvConfig.getRegion()

        val body = RegisterBody(
            phone = mobile,
            parent_name = parent_name,
            namespace = "android",
            appType = "app-android",
            verifyCode = code,
            flag = flag,
            from = from,
        )
        return service.v2RegisterRegister(body)
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<Register>>() {}.type, null))
    }

    /**
     * Login
     */
    fun v3LoginLogin(
        mobile: String,
        password: String,
        verify: Verify,
        callback: RequestCallback? = null,
    ): m_2<Login> {

        val body = LoginBody(
            phone = mobile,
            pwd = password,
            namespace = "android",
            appType = "app-android",
            session_id = verify.data?.session_id ?: "",
            token = verify.data?.token ?: "",
            sig = verify.data?.sig ?: "",
            csessionid = verify.data?.scene ?: "",
            scene = "login",
            sessionid = verify.code,
        )
        return service.v3LoginLogin(body)
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<Login>>() {}.type, callback))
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
    ): m_2<Send> {
        val body = SendCodeBody(
            phone = mobile,
            type = send_type,
            session_id = verify.data?.session_id ?: "",
            token = verify.data?.token ?: "",
            sig = verify.data?.sig ?: "",
            csessionid = verify.data?.scene ?: "",
            prefix = type,
            sessionid = verify.code,
        )
        return service.v3RegisterSend(body)
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<Send>>() {}.type, callback))
    }

    /**
     * userIsVip
     */
    fun v3UserIsVip(): m_2<IsVip> {
        return service.v3UserIsVip(DeviceConfig())
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<IsVip>>() {}.type))
    }

    /**
     * userIsCancel
     */
    fun v5UserIsCancel(mobile: String): m_2<IsCancel> {

        val body = IsCancelBody(phone = mobile)

        return service.v5UserIsCancel(body)
            .b(b.b())
            .a(ConvertHandler(object : a<BaseJson<IsCancel>>() {}.type, null))
    }

}

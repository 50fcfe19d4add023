/*
 * Gives page script the signed-in user's profile as a JSON string, falling back to an all-default
 * OldUserInfo when the login module or its token is unavailable.
 */
package com.torletix.hybrid.bridge

import android.webkit.JavascriptInterface
import app.log.Logger
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.GsonBuilder
import com.torletix.exposed.login.ILoginApi

class RCAndroidBridgeApi {

    @JavascriptInterface
    fun bridgeInit() {
    }

    /**
     * 返回用户信息的JSON数据
     */
    @JavascriptInterface
    fun getUserInfo(): String {
        // serializeNulls keeps a field in the output even when its value is null.
        val converter = GsonBuilder().apply {
            serializeNulls()
        }.create()

        val loginApi = ARouter.getInstance().build("/login/main").navigation()
        if (loginApi == null || loginApi !is ILoginApi) {
            Logger.error(message = "RCAndroidBridgeApi 没有获取login模块")
            return converter.toJson(OldUserInfo())
        }

        val token = loginApi.getToken()
        if (token == null) {
            Logger.error(message = "RCAndroidBridgeApi 获得token为null!!!!!!")
            return converter.toJson(OldUserInfo())
        }

        // blockingGet holds the calling bridge thread until the user info arrives. Null fields
        // become empty strings, version stays empty, and students holds the single student.
        val userInfo = loginApi.getUserInfo().blockingGet()
        val oldInfo = OldUserInfo(
            id = userInfo.id ?: "",
            mobile = userInfo.mobile ?: "",
            nickname = userInfo.nickname ?: "",
            token = token.oldToken ?: "",
            name = userInfo.name ?: "",
            students = listOf(userInfo.student),
            newToken = token.newToken
        )

        return converter.toJson(oldInfo)
    }

}

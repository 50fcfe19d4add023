/*
 * Bridges the page to the login module, which is looked up through ARouter at the same path on
 * every call. getToken replies with the decoded new token. getUserInfo blocks on a pool thread to
 * build a legacy-shaped user record from the user info and both tokens. quiteAccount signs out,
 * closes the hosting activity and opens the main page. Replies go through the delegate stored by
 * init and are dropped if init has not run.
 */
package com.torletix.hybrid.plugin

import android.app.Activity
import android.util.Base64

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.annotations.SerializedName

import com.torletix.exposed.login.ILoginApi
import com.torletix.hybrid.jsbridge.CommandDelegate
import com.torletix.hybrid.jsbridge.IPlugin
import com.torletix.hybrid.jsbridge.InvokeUrlCommand
import com.torletix.hybrid.jsbridge.JavaScriptBridgeClass
import com.torletix.hybrid.jsbridge.JavaScriptBridgeMethod
import com.torletix.hybrid.jsbridge.PluginResult
import com.torletix.hybrid.jsbridge.ThreadMode

import app.user.Student2
import app.user.UserInfo
import app.log.Logger

@JavaScriptBridgeClass(className = "LoginPlugin")
class LoginPlugin(private val activity: Activity) : IPlugin {
    private var delegate: CommandDelegate? = null

    /**
     * Reply shape for getUserInfo: token carries the old token while newToken carries the new one,
     * and students holds exactly one entry taken from the user's single student.
     */
    data class OldUserInfo(
        @SerializedName("id") val id: String = "",
        @SerializedName("mobile") val mobile: String = "",
        @SerializedName("nickname") val nickname: String = "",
        @SerializedName("token") var token: String = "",
        @SerializedName("name") val name: String = "",
        @SerializedName("students") var students: List<Student2> = emptyList(),
        @SerializedName("newToken") var newToken: String = ""
    )

    override fun dispose() {
    }

    override fun init(delegate: CommandDelegate) {
        this.delegate = delegate

    }

    @JavaScriptBridgeMethod(methodName = "getToken")
    fun getToken(command: InvokeUrlCommand) {
        Logger.log(message = "call getToken api")
        val loginApi = ARouter.getInstance().build("/login/main").navigation() as ILoginApi
        // When no token is stored, the empty string is decoded; text that is not valid Base64
        // makes Base64.decode throw IllegalArgumentException.
        val token = loginApi.getToken()?.newToken ?: ""
        // The stored token is Base64 encoded; the page receives the decoded text
        val result =
            PluginResult(200, "获取成功", String(Base64.decode(token, Base64.NO_WRAP)), command.callbackId)
        delegate?.sendPluginResult(result)
    }

    @JavaScriptBridgeMethod(methodName = "getUserInfo", mode = ThreadMode.POOL)
    fun getUserInfo(command: InvokeUrlCommand) {
        val loginApi = ARouter.getInstance().build("/login/main").navigation() as ILoginApi
        val oldToken = loginApi.getToken()?.oldToken
        val newToken = loginApi.getToken()?.newToken
        // blockingGet waits for the user info, which is why this method runs on ThreadMode.POOL;
        // an error from the source is rethrown here, and the cast fails if the value is not a
        // UserInfo.
        val f = loginApi.getUserInfo().blockingGet() as UserInfo
        val info = OldUserInfo(
            f.id ?: "",
            f.mobile ?: "",
            f.nickname ?: "",
            oldToken ?: "",
            f.name ?: "",
            listOf(f.student),
            newToken ?: ""
        )
        val result = PluginResult(200, "获取成功", info, command.callbackId)
        delegate?.sendPluginResult(result)
    }

    @JavaScriptBridgeMethod(methodName = "quiteAccount", mode = ThreadMode.MAIN)
    fun quiteAccount(command: InvokeUrlCommand) {
        try {
            val loginApi = ARouter.getInstance().build("/login/main").navigation() as ILoginApi
            loginApi.logout()
            // The activity is finished before the main page route is opened; no reply is sent to
            // the page on success, and any failure in these steps is only logged.
            activity.finish()
            ARouter.getInstance().build("/mainpage/Main").navigation()
        } catch (e: Exception) {
            Logger.log(e)
        }
    }
}

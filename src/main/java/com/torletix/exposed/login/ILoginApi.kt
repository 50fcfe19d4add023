/*
 * ARouter provider contract for login: it reports login state and the stored token, exposes an
 * EventBus, starts login and password screens, and fetches or updates user data through callbacks
 * or RxJava Singles.
 */
package com.torletix.exposed.login

import android.content.Context
import app.user.ActivityActionHandler
import app.user.ActivityFlowListener
import app.user.Callback
import app.user.UserInfo
import com.alibaba.android.arouter.facade.template.IProvider
import io.reactivex.Single
import org.greenrobot.eventbus.EventBus

interface ILoginApi : IProvider {

    fun isLogin(): Boolean

    /**
     * Null when no token is stored; call isTokenValid to see whether a stored one holds a token.
     */
    fun getToken(): Token?

    fun getEventBus(): EventBus

    fun logout()

    fun doLogin(
        context: Context,
        scene: LoginScene = LoginScene.LOGIN_BY_CODE,
        listener: ActivityFlowListener? = null
    )

    fun modifyPassword(context: Context, scene: ModifyScene, listener: ActivityActionHandler)

    /**
     * Delivers the token and user info together as one Holder.
     */
    fun requestHolder(callback: Callback<Holder>)

    /**
     * All five profile fields are required strings; the result arrives through the callback as
     * UserInfo.
     */
    fun updateUserInfo(
        nickname: String,
        mobile: String,
        avatar: String,
        gender: String,
        birthday: String,
        callback: Callback<UserInfo>
    )

    fun getUserInfo(refresh: Boolean = false): Single<UserInfo>

    /**
     * 获取用户会员状态
     *  refresh: 是否需要强刷
     */
    fun isVip(refresh : Boolean = false):Single<Boolean>

    /**
     * Each scene string equals its constant's name, so either can identify the scene.
     */
    enum class LoginScene(val scene: String) {
        LOGIN_BY_CODE("LOGIN_BY_CODE"),
        LOGIN_BY_PASSWORD("LOGIN_BY_PASSWORD")
    }

    /**
     * Scene strings match constant names, as in LoginScene.
     */
    enum class ModifyScene(val scene: String) {
        MODIFY_PASSWORD("MODIFY_PASSWORD"),
        FIND_PASSWORD("FIND_PASSWORD")
    }
}

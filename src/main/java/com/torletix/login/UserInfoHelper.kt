/*
 * Keeps one user-info value and one vip flag, each tagged with the token it was fetched for. A
 * fetch returns the cached value only when force is false and the token matches; otherwise it asks
 * LoginRepository and caches the result on success. Every cache read and write takes the object's
 * lock.
 */
package com.torletix.login

import app.user.UserInfo
import com.torletix.login.repository.LoginRepository
import com.torletix.login.repository.entity.GetUserInfoByTokenBody
import com.torletix.login.repository.entity.IsVip
import io.reactivex.Single

/**
 * The logged-in user's info and vip state, cached in memory for the token they were fetched with; force
 * fetches again.
 */
object UserInfoHelper {
    private var userInfo: UserInfo? = null
    private var userInfoToken: String? = null
    private var vip: Boolean? = null
    private var vipToken: String? = null

    @Synchronized
    fun cachedUserInfo(): UserInfo? = userInfo

    @Synchronized
    fun clear() {
        userInfo = null
        userInfoToken = null
        vip = null
        vipToken = null
    }

    fun fetchUserInfo(force: Boolean, token: String): Single<UserInfo> {
        // The lock covers only the cache check, not the request, so two concurrent misses both
        // fetch and the later success wins.
        synchronized(this) {
            val cached = userInfo
            if (!force && cached != null && userInfoToken == token) {
                return Single.just(cached)
            }
        }
        return LoginRepository.v2LoginGetUserInfoByToken(GetUserInfoByTokenBody(token))
            .singleOrError()
            .doOnSuccess {
                synchronized(this) {
                    userInfo = it
                    userInfoToken = token
                }
            }
    }

    fun isVip(force: Boolean, token: String): Single<Boolean> {
        synchronized(this) {
            val cached = vip
            if (!force && cached != null && vipToken == token) {
                return Single.just(cached)
            }
        }
        return LoginRepository.v3UserIsVip()
            .map { it.is_vip == IsVip.YES_VIP }
            .singleOrError()
            .doOnSuccess {
                synchronized(this) {
                    vip = it
                    vipToken = token
                }
            }
    }
}

/*
 * Wraps the user-info endpoints of UserInfoService in RxJava pipelines that turn raw response
 * bodies into typed results. Each call subscribes on the IO scheduler and has Cast parse the body
 * into a BaseJson of the expected type. UnWrapBaseJson then emits its data, or fails with
 * BaseApiError when the code is not 200. User info also passes through EliminateNullParams before
 * it reaches the caller. Instances come only from Factory.create, which keeps one shared instance.
 */
package com.torletix.base.repository

import com.google.gson.reflect.TypeToken
import com.torletix.base.repository.compose.Cast
import com.torletix.base.repository.compose.EliminateNullParams
import com.torletix.base.repository.compose.UnWrapBaseJson
import com.torletix.base.repository.entity.BaseJson
import com.torletix.base.repository.entity.GetUserInfoByTokenBody
import com.torletix.base.repository.entity.IsVip
import com.torletix.base.repository.entity.ModifyStudentBody
import com.torletix.base.repository.entity.UserInfo
import com.torletix.base.repository.net.UserInfoService
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * 个人信息Repository
 */
class UserInfoRepository private constructor() {
    /**
     * Created once for each repository instance from Api.parent, so every call reuses the same
     * service.
     */
    private val service: UserInfoService =
        Api.parent.create(UserInfoService::class.java)

    /**
     * 绑定学生
     */
    fun modifyStudent(
        parent_id: String,
        name: String,
        nickname: String,
        gender: String,
        birthday: String,
        avatar: String
    ):
            Observable<List<Any>> {
        val body = ModifyStudentBody(
            parent_id = parent_id,
            name = name,
            nickname = nickname,
            gender = gender,
            birthday = birthday,
            avatar = avatar
        )
        // The anonymous TypeToken subclass captures the full generic type BaseJson<List<Any>>.
        // Cast needs it because its own T is erased at runtime.
        return service.modifyStudent(body)
            .subscribeOn(Schedulers.io())
            .compose(Cast<BaseJson<List<Any>>>(
                object :
                        TypeToken<BaseJson<List<Any>>>() {}.type
            ))
            .compose(UnWrapBaseJson())
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfoByToken(token: String): Observable<UserInfo> {
        val body = GetUserInfoByTokenBody(
            token = token
        )
        return service.getUserInfoByToken(body)
            .subscribeOn(Schedulers.io())
            .compose(Cast<BaseJson<UserInfo>>(
                object
                : TypeToken<BaseJson<UserInfo>>() {}.type
            ))
            .compose(UnWrapBaseJson())
            .compose(EliminateNullParams())

    }

    fun isVip(): Observable<IsVip> {
        return service.isvip()
            .subscribeOn(Schedulers.io())
            .compose(Cast<BaseJson<IsVip>>(
                object
                : TypeToken<BaseJson<IsVip>>() {}.type
            ))
            .compose(UnWrapBaseJson())

    }

    /**
     *获取用户信息
     */
    fun getUserInfo(): Observable<UserInfo> {
        return getUserInfoByToken(token)
    }

    /**
     * Factory
     */
    object Factory {
        private var repository: UserInfoRepository? = null

        /**
         * Creates the repository on the first call and returns that same instance afterwards. The
         * second null check lets the nullable var be returned as a non-null type.
         */
        fun create(): UserInfoRepository {
            if (repository == null) {
                repository =
                        UserInfoRepository()
            }
            if (repository != null) {
                return repository as UserInfoRepository
            } else {
                throw NullPointerException()
            }
        }
    }
}

/*
 * Keeps the current user's info and VIP status in memory and persists the user info as JSON in
 * shared preferences. getUserInfo and isVip return the cached value if present, otherwise fetch it
 * once and cache it. modifyStudent sends an update and copies the new fields into the cached info.
 * removeUserInfo clears only the in-memory user info. The VIP status is never written to storage.
 */
package com.torletix.base.repository

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torletix.base.repository.entity.IsVip
import com.torletix.base.repository.entity.UserInfo
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * 统一管理用户信息
 */
internal object UserInfoHelper {
    private var userInfo: UserInfo? = null
    private var isVip: IsVip? = null
    const val KEY_USER_INFO = "key_user_info"
    /**
     * This replaces the memory cache and rewrites the stored JSON.
     */
    internal fun saveUserInfo(userInfo: UserInfo) {
        UserInfoHelper.userInfo = userInfo
        saveUserInfoToFile(userInfo)
    }


    fun modifyStudent(
        parent_id: String,
        name: String,
        nickname: String,
        gender: String,
        birthday: String,
        avatar: String
    ): Observable<List<Any>> {

        val service = UserInfoRepository.Factory.create()


        // The cache and the stored copy are updated only after the request succeeds. A
        // non-numeric gender then fails the returned stream.
        return service.modifyStudent(parent_id, name, nickname, gender, birthday, avatar)
            .doOnNext {
                userInfo?.let {
                    it.student.name = name
                    it.student.nickname = nickname
                    it.student.birthday = birthday
                    it.student.avatar = avatar
                    it.student.gender = gender.toInt()
                    saveUserInfoToFile(it)
                }
            }


    }

    private fun saveUserInfoToFile(userInfo: UserInfo) {
        val sharedPreferences = Api.app.getSharedPreferences(
            "jypy_common_share", Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putString(KEY_USER_INFO, Gson().toJson(userInfo))
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit()
    }

    fun getUserInfoFromFile(): UserInfo? {

        val sharedPreferences = Api.app.getSharedPreferences(
            "jypy_common_share", Context.MODE_PRIVATE
        )

        // A missing key defaults to an empty string, which returns null below.
        val info = sharedPreferences.getString(KEY_USER_INFO, "")

        if (info.isNullOrEmpty()) {
            return null
        }
        // Malformed stored JSON makes Gson throw here rather than return null.
        return Gson().fromJson(info, object : TypeToken<UserInfo>() {}.type)
    }

    fun getUserInfo(): Observable<UserInfo> {

        // A cache hit emits immediately, without any scheduler.
        return if (userInfo != null) {
            Observable.just(userInfo!!)

        } else {
            val service = UserInfoRepository.Factory.create()
            return service.getUserInfo()
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.single())
                .flatMap {
                    // The cache is checked again after the fetch, so a value cached meanwhile wins
                    // over the fresh response. Both steps run on the single scheduler.
                    if (userInfo == null) {
                        saveUserInfo(it)
                        Observable.just(it)
                    } else {
                        Observable.just(userInfo!!)
                    }
                }
        }
    }

    fun isVip(): Observable<IsVip> {
        return if (isVip != null) Observable.just(isVip!!) else {
            val service = UserInfoRepository.Factory.create()
            service.isVip()
                .flatMap {
                    // As in getUserInfo, the first cached value is kept. No scheduler is set here,
                    // so the work runs wherever the service's stream runs.
                    return@flatMap if (isVip == null) {
                        isVip = it
                        Observable.just(it)
                    } else {
                        Observable.just(isVip!!)
                    }
                }


        }
    }

    fun removeUserInfo() {
        // The stored JSON and the cached VIP status stay, so getUserInfoFromFile still returns the
        // old user.
        userInfo = null
    }

}

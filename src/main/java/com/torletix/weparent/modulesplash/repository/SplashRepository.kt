/*
 * Fetches splash ad info and the study record from StudyApi. Each fetch subscribes its request on
 * the RxJava io scheduler and composes it with a ConvertHandler built from a BaseJson TypeToken of
 * the target entity. One repository is shared through Factory, and it creates its API service from
 * NetworkHolder on the first fetch.
 */
package com.torletix.weparent.modulesplash.repository

import com.torletix.client.http.bean.BaseJson
import com.torletix.client.http.compose.ConvertHandler
import com.torletix.weparent.modulesplash.entity.SplashAdInfo

import app.device.DeviceConfig
import app.net.NetworkHolder
import app.study.api.StudyApi
import app.study.model.Study

import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class SplashRepository private constructor() {
    object Factory {
        /**
         * SYNCHRONIZED lazy ensures concurrent first calls build only one repository.
         */
        private val repositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SplashRepository()
        }
        val repository get() = repositoryLazy.value

        /**
         * Returns the same shared instance as repository.
         */
        fun instance(): SplashRepository = repository
    }

    /**
     * The service proxy is created once, on first use, and reused by both fetches.
     */
    private val serviceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        NetworkHolder.instance.create(StudyApi::class.java)
    }
    private val service get() = serviceLazy.value

    /**
     * 获取广告信息
     */
    fun fetchAdInfo(): Observable<SplashAdInfo> {
        // Each call builds a new DeviceConfig to send with the request.
        return service
            .getAdInfo(DeviceConfig())
            .subscribeOn(Schedulers.io())
            .compose(ConvertHandler<SplashAdInfo>(object : TypeToken<BaseJson<SplashAdInfo>>() {}.type, null))
    }

    /**
     * 获取学习记录
     * */
    fun fetchStudy(): Observable<Study> {
        return service
            .getStudy(DeviceConfig())
            .subscribeOn(Schedulers.io())
            .compose(
                ConvertHandler<Study>(object : TypeToken<BaseJson<Study>>() {}.type, null)
            )
    }
}

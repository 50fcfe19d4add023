/*
 * Sends a version check request carrying the version in use and returns the parsed VCheck as an
 * Observable subscribed on the io scheduler.
 */
package com.torletix.weparent.mainpage.repository

import app.net.NetworkHolder
import com.google.gson.reflect.TypeToken
import com.torletix.client.http.bean.BaseJson
import com.torletix.client.http.compose.ConvertHandler
import com.torletix.weparent.mainpage.repository.entity.VCheck
import com.torletix.weparent.mainpage.repository.entity.VCheckBody
import com.torletix.weparent.mainpage.repository.net.MainPageService
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Unlike LearnRepository, this class is not a shared single instance; each instance creates its
 * own MainPageService.
 */
class UpgradeRepository {

    //****************service私有变量************
    private val service = NetworkHolder.instance.create(MainPageService::class.java)
    /**
     * 版本升级检查
     * */
    fun vCheck(usingVersion : String,
    ): Observable<VCheck> {
        // The first VCheckBody argument is the fixed value 2, and only usingVersion varies between
        // calls; no callback is passed.
        val body = VCheckBody(2, usingVersion)
        return service.vCheck(body).subscribeOn(Schedulers.io())
            .compose(ConvertHandler(object : TypeToken<BaseJson<VCheck>>() {}.type, null))
    }
}

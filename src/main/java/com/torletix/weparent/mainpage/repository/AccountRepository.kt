/*
 * Wraps the push-switch network service. Both calls subscribe on the IO scheduler and pass the
 * response through ConvertHandler with a TypeToken describing the expected BaseJson payload.
 * Factory builds one repository lazily and caches it for later create calls.
 */
package com.torletix.weparent.mainpage.repository

import app.device.DeviceConfig
import app.net.NetworkHolder
import com.google.gson.reflect.TypeToken
import com.torletix.client.http.bean.BaseJson
import com.torletix.client.http.compose.ConvertHandler
import com.torletix.weparent.mainpage.repository.entity.ChangePushSwitchBody
import com.torletix.weparent.mainpage.repository.entity.PushSwitchListBean
import com.torletix.weparent.mainpage.repository.net.PushSwitchService
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class AccountRepository {

    object Factory {

        var repository: AccountRepository? = null

        fun create(): AccountRepository {

            if (repository == null) {
                repository = AccountRepository()
            }
            // repository is a nullable public var and is not smart-cast, so the elvis throw is
            // what turns the read into a non-null return.
            return repository ?: throw NullPointerException()
        }

    }


    @JvmField
    val service: PushSwitchService = NetworkHolder.instance.create(PushSwitchService::class.java)

    fun changePushSwitch(message_type: String, state: Int): Observable<List<Any>> {
        val body = ChangePushSwitchBody(message_type, state)
        // The anonymous TypeToken subclass keeps the generic type BaseJson<List<Any>> available at
        // runtime for ConvertHandler.
        return service.changePushSwitch(body)
                .subscribeOn(Schedulers.io())
                .compose(ConvertHandler(object : TypeToken<BaseJson<List<Any>>>() {}.type, null))
    }

    fun getPushSwitch(): Observable<PushSwitchListBean> {
        val config = DeviceConfig()
        return service.getPushSwitch(config)
                .subscribeOn(Schedulers.io())
                .compose(ConvertHandler(object : TypeToken<BaseJson<PushSwitchListBean>>() {}.type, null))
    }
}

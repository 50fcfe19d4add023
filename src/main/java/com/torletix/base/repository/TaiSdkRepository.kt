/*
 * Fetches the taiSdkKey response on the io scheduler, casts it to BaseJson<Soe> through a
 * TypeToken, unwraps it to Soe and decrypts three credential strings before emitting. A single
 * instance is obtained through Factory.create.
 */
package com.torletix.base.repository

import com.google.gson.reflect.TypeToken
import com.torletix.base.repository.compose.Cast
import com.torletix.base.repository.compose.UnWrapBaseJson
import com.torletix.base.repository.entity.BaseJson
import com.torletix.base.repository.entity.Soe
import com.torletix.base.repository.net.TaiSdkService
import com.torletix.base.util.EasyAES
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class TaiSdkRepository private constructor() {
    private val service: TaiSdkService = Api.parent.create(TaiSdkService::class.java)

    fun taiSdk0(): Observable<Soe> {
        val observable = service.taiSdkKey().subscribeOn(Schedulers.io())
        return observable.compose(
            Cast<BaseJson<Soe>>(
                object : TypeToken<BaseJson<Soe>>() {}.type
            )
        ).compose(
            UnWrapBaseJson()
        )
            .map {
                // Decrypts sessionToken, tmpSecretId and tmpSecretKey in place with EasyAES and
                // emits the same Soe, so subscribers receive the decrypted values.
                it.apply {
                    credentials.sessionToken = EasyAES.decryptString(it.credentials.sessionToken)
                    credentials.tmpSecretId = EasyAES.decryptString(it.credentials.tmpSecretId)
                    credentials.tmpSecretKey = EasyAES.decryptString(it.credentials.tmpSecretKey)
                }
            }
    }

    object Factory {
        private var repository: TaiSdkRepository? = null
        /**
         * Builds the repository on the first call and returns that instance afterwards.
         */
        fun create(): TaiSdkRepository {
            if (repository == null) {
                repository = TaiSdkRepository()
            }
            return repository!!
        }
    }
}

/*
 * Requests a refreshed token by posting the current token and the old token, then casts and
 * unwraps the BaseJson response to UpdateToken on the io scheduler.
 */
package com.torletix.base.repository

import com.google.gson.reflect.TypeToken
import com.torletix.base.repository.compose.Cast
import com.torletix.base.repository.compose.UnWrapBaseJson
import com.torletix.base.repository.entity.BaseJson
import com.torletix.base.repository.entity.UpdateToken
import com.torletix.base.repository.entity.UpdateTokenBody
import com.torletix.base.repository.net.UpdateTokenService
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlin.LazyThreadSafetyMode

class UpdateTokenRepository private constructor() {
    private val service: UpdateTokenService = Api.parent.create(UpdateTokenService::class.java)

    fun updateToken(): Observable<UpdateToken> {
        // Both values in the body end up Base64: token is already stored encoded by saveToken,
        // while oldToken is saved raw and is encoded here with NO_WRAP.
        return service.updateToken(
            UpdateTokenBody(
                token,
                android.util.Base64.encodeToString(
                    oldToken.toByteArray(),
                    android.util.Base64.NO_WRAP
                )
            )
        )
            .subscribeOn(Schedulers.io()).compose(
                Cast<BaseJson<UpdateToken>>(
                    object : TypeToken<BaseJson<UpdateToken>>() {}.type
                )
            ).compose(
                UnWrapBaseJson()
            )
    }

    object Factory {
        /**
         * The SYNCHRONIZED lazy initializer builds one instance even when create is called from
         * several threads at once.
         */
        private val repository: UpdateTokenRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UpdateTokenRepository()
        }

        fun create(): UpdateTokenRepository {
            return repository
        }
    }
}

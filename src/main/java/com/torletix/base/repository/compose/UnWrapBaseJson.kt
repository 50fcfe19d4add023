/*
 * Unwraps each BaseJson envelope: code 200 emits its data, and any other code ends the stream with
 * a BaseApiError carrying the envelope's code and message.
 */
package com.torletix.base.repository.compose

import com.torletix.base.repository.entity.BaseJson
import com.torletix.base.repository.exception.BaseApiError
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class UnWrapBaseJson<T : Any> :
    ObservableTransformer<BaseJson<T>, T> {
    override fun apply(upstream: Observable<BaseJson<T>>): ObservableSource<T> {
        // flatMap lets a single envelope become either a value or an error.
        return upstream.flatMap {
            when (it.code) {
                200 -> {
                    Observable.just(it.data)
                }
                else -> Observable.error(
                    BaseApiError(
                        code = it.code,
                        msg = it.message
                    )
                )
            }
        }
    }
}

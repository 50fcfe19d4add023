/*
 * Calls eliminateNullParam on each emitted item, which changes the item in place, and passes that
 * same instance downstream.
 */
package com.torletix.base.repository.compose

import com.torletix.base.repository.entity.NoNullData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * 检查Data实体中的null参数并处理
 */
internal class EliminateNullParams<T : NoNullData> :
    ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.map {
            it.apply {
                eliminateNullParam()
            }
        }
    }
}

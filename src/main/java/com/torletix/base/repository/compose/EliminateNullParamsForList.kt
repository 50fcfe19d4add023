/*
 * Calls eliminateNullParam on every element of each emitted list and passes the same list on; an
 * empty list goes through unchanged.
 */
package com.torletix.base.repository.compose

import com.torletix.base.repository.entity.NoNullData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * 检查Data实体List中的每个元素的null参数并处理
 */
internal class EliminateNullParamsForList<D : NoNullData, T : List<D>> :
    ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.map {
            it.apply {
                forEach { data ->
                    data.eliminateNullParam()
                }
            }
        }
    }
}

/*
 * Presenters expose their data load as an Observable, possibly null.
 */
package com.torletix.base.presenter

import io.reactivex.Observable

interface IPresenter<D> {
    /**
     * presenter的核心工作 请求数据
     */
    fun loadData(): Observable<D>?
}

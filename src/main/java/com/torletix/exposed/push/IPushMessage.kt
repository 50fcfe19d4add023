package com.torletix.exposed.push

import com.alibaba.android.arouter.facade.template.IProvider

import io.reactivex.Observable

/**
 * ARouter IProvider for push state; the unread count comes back wrapped in an Observable.
 */
interface IPushMessage : IProvider {
    fun getUnReadCount() : Observable<MessageUnReadCountBean>
    fun getRegistrationId() :String
}

package com.torletix.exposed.push

import com.alibaba.android.arouter.facade.template.IProvider

import i.a.m_2

/**
 * ARouter IProvider for push state; the unread count comes back wrapped in m_2.
 */
interface IPushMessage : IProvider {
    fun getUnReadCount() : m_2<MessageUnReadCountBean>
    fun getRegistrationId() :String
}

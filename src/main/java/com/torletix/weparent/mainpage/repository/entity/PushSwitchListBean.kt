/*
 * Push switches with notify status and time; the list defaults to null.
 */
package com.torletix.weparent.mainpage.repository.entity

data class PushSwitchListBean(
    var message_notify_status: String,
    var message_type_list: List<PushSwitchBean>? = null,
    val time: String
)

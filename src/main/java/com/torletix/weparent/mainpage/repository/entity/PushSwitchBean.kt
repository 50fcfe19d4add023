/*
 * Switch for one push message type; status defaults to 1, label is required.
 */
package com.torletix.weparent.mainpage.repository.entity

data class PushSwitchBean(
    var message_type: String="",
    var status: Int=1,
    val label:String
)

/*
 * Holds three optional values; every field is nullable and defaults to null.
 */
package com.torletix.weparent.mainpage.repository.entity

data class Confirm(
    val classroom_auth_online:Int? = null,
    val agent_id:String? = null,
    val peer_id:String? = null
)

/*
 * Groups Check entries with a peer_id; both default to null.
 */
package com.torletix.weparent.mainpage.repository.entity

data class Checks(val list: List<Check>? = null, val peer_id: String? = null)

/*
 * Wraps one nullable id, which defaults to null when none is passed.
 */
package com.torletix.weparent.mainpage.repository.entity

data class MClassRoom(var id: Int? = null)

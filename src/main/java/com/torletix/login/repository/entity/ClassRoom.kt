/*
 * Serializable record whose classroom_id, class_no and meeting_id may each be null.
 */
package com.torletix.login.repository.entity

import java.io.Serializable

data class ClassRoom(
    var classroom_id: Int?,
    var class_no: String?,
    var meeting_id: String?
) : Serializable

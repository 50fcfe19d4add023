/*
 * Serializable record of classroom_id, class_no and meeting_id, all nullable.
 */
package com.torletix.weparent.mainpage.repository.entity

import java.io.Serializable

data class ClassRoom(
        var classroom_id: Int?,
        var class_no: String?,
        var meeting_id: String?
) : Serializable

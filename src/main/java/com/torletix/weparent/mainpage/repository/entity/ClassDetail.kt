/*
 * Class detail with its Video list; Serializable, and has_module is the only field that cannot be
 * null.
 */
package com.torletix.weparent.mainpage.repository.entity

import java.io.Serializable

data class ClassDetail(
        var title: String?,
        var icon: String?,
        var url: String?,
        var is_complete: Int?,
        var video: List<Video>?,
        var has_module: Boolean,
        var toast: String?,
        var page_orientation: Int?
) : Serializable

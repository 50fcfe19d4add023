/*
 * Serializable item with nullable text fields, an optional Video list and a non-null has_module
 * flag that callers must always supply.
 */
package com.torletix.login.repository.entity

import java.io.Serializable

data class ClassDetail(
    var title: String?,
    var icon: String?,
    var url: String?,
    var is_complete: Int?,
    var video: List<Video>?,
    var has_module: Boolean,
    var toast: String?
) : Serializable

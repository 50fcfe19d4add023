/*
 * Gson binds each field to the JSON key of the same name.
 */
package com.torletix.weparent.mainpage.repository.entity

import com.google.gson.annotations.SerializedName

/**
 * No defaults, so Kotlin callers must pass all five values, though null is allowed.
 */
data class Broad (
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("contents")
    val contents: String?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("is_closed")
    val is_closed: Int?,
)

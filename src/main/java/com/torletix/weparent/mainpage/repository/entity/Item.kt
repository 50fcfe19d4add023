/*
 * Gson-mapped record for one entry with an optional tip, link, icon and help id; @Keep stops code
 * shrinking from removing or renaming it.
 */
package com.torletix.weparent.mainpage.repository.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Only tip is non-null; a missing tip key still reads as false, while other absent keys become
 * null.
 */
@Keep
data class Item(
    @SerializedName("tip_type")
    val tip_type: Int?,
    @SerializedName("is_h5")
    val is_h5: Boolean?,
    @SerializedName("tip")
    val tip: Boolean = false,
    @SerializedName("tip_content")
    val tip_content: String?,
    @SerializedName("tip_id")
    val tip_id: String?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("help_id")
    val help_id: String?
)

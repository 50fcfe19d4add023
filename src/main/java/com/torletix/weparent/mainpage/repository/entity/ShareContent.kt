/*
 * Holds share text and a link, all nullable; @Keep stops code shrinking from stripping or renaming
 * this Gson-mapped class.
 */
package com.torletix.weparent.mainpage.repository.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ShareContent(
    @SerializedName("name")
    val name: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("button_text")
    val button_text: String?,
    @SerializedName("link")
    val link: String?
)

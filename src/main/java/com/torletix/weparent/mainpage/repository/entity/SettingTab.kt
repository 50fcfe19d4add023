/*
 * Gson reads and writes each property under the JSON key named in its annotation.
 */
package com.torletix.weparent.mainpage.repository.entity

import com.google.gson.annotations.SerializedName

data class SettingTab(
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("img_url")
    val img_url: String
)

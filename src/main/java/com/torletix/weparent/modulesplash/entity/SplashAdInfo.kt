/*
 * Holds one splash advertisement decoded by Gson from the JSON keys named in each @SerializedName.
 * Every field is nullable, so a key missing from the payload leaves its property null.
 */
package com.torletix.weparent.modulesplash.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SplashAdInfo(
    @SerializedName("id") val id: Int?,
    @SerializedName("image") val image: String?,
    @SerializedName("image_type") val imageType: String?,
    @SerializedName("link") val link: String?,
    @SerializedName("times") val times: Int?,
    @SerializedName("sec") val sec: Int?,
    @SerializedName("start_time") val startTime: Long?,
    @SerializedName("end_time") val endTime: Long?,
    @SerializedName("close") val close: Boolean?,
    @SerializedName("required_login") val requiredLogin: Boolean?,
)

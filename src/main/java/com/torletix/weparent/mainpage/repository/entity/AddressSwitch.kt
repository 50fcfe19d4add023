/*
 * Carries one nullable url that Gson reads from the JSON "url" key.
 */
package com.torletix.weparent.mainpage.repository.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AddressSwitch(
    @SerializedName("url")
    val url: String? = null
)

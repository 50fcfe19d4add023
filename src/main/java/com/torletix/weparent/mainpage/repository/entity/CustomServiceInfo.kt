/*
 * Carries customer-service settings, made up of a support flag and an info text.
 */
package com.torletix.weparent.mainpage.repository.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CustomServiceInfo(
    @SerializedName("support_eur")
    var support_eur: Boolean = false,
    @SerializedName("info")
    var info: String?
)

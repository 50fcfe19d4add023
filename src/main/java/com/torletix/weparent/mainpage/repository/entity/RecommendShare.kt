/*
 * Gson-parsed share section with a title, an arrange value and nullable items; @Keep stops code
 * shrinking from stripping it.
 */
package com.torletix.weparent.mainpage.repository.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RecommendShare(
    @SerializedName("title") val title: String?,
    @SerializedName("arrange") val arrange: Int?,
    @SerializedName("items") val items: List<ShareContent?>?,
)

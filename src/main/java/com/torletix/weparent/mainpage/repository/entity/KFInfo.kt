/*
 * Holds a nullable CustomServiceInfo that Gson reads from the JSON key customer_service_info.
 */
package com.torletix.weparent.mainpage.repository.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class KFInfo(
    @SerializedName("customer_service_info")
    var customer_service_info: CustomServiceInfo?
)

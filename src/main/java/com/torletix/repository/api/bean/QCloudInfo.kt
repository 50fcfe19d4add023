/*
 * Holds a bucket, region, secret id and key, session token, and start and expiry times, read by
 * Gson from JSON keys of the same names; absent keys keep empty or zero defaults.
 */
package com.torletix.repository.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class QCloudInfo(
    @SerializedName("bucket")
    var bucket: String = "",
    @SerializedName("region")
    var region: String = "",
    @SerializedName("tmpSecretId")
    var tmpSecretId: String = "",
    @SerializedName("tmpSecretKey")
    var tmpSecretKey: String = "",
    @SerializedName("sessionToken")
    var sessionToken: String = "",
    @SerializedName("startTime")
    var startTime: Long = 0,
    @SerializedName("expiredTime")
    var expiredTime: Long = 0
)

/*
 * Mutable Gson-mapped holder for a storage bucket, its region, a temporary secret pair, a session
 * token and a start/expiry time window.
 */
package com.torletix.weparent.moudlereach.repository.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an instance can be built with no arguments.
 */
data class QCloudInfo(
    @SerializedName("bucket")var bucket: String = "",
    @SerializedName("region")var region: String = "",
    @SerializedName("tmpSecretId")var tmpSecretId: String = "",
    @SerializedName("tmpSecretKey")var tmpSecretKey: String = "",
    @SerializedName("sessionToken")var sessionToken: String = "",
    @SerializedName("startTime")var startTime: Long = 0,
    @SerializedName("expiredTime")var expiredTime: Long = 0
)

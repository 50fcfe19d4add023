/*
 * Gson model for the STS key response, holding expiry times, the credentials that
 * CredentialsFetcher decrypts, and request and app identifiers. SerializedName maps JSON keys to
 * properties, for example app_id to appId.
 */
package sts.credentials.model

import com.google.gson.annotations.SerializedName
import com.torletix.weparent.scoremachine.repository.bean.Credentials

data class SoeResult(
    @SerializedName("expiredTime")
    var expiredTime: Long,
    @SerializedName("expiration")
    var expiration: String?,
    @SerializedName("credentials")
    var credentials: Credentials?,
    @SerializedName("requestId")
    var requestId: String?,
    @SerializedName("startTime")
    var startTime: String?,
    @SerializedName("app_id")
    var appId: String?,
    @SerializedName("soe_id")
    var soeId: String?
)

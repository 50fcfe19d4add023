/*
 * Gson model of the server's response envelope: status code, message, typed payload and time
 * string.
 */
package com.torletix.client.http.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BaseJson<T>(
    @SerializedName("code") val code: Int, @SerializedName("message") val message: String,
    @SerializedName("data") val data: T, @SerializedName("time") val time: String
)

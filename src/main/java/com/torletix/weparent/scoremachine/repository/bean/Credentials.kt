/*
 * A Gson model for a session token with a temporary secret id and key, each mapped by its JSON
 * name.
 */
package com.torletix.weparent.scoremachine.repository.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Credentials(
    @SerializedName("sessionToken")
    var sessionToken: String,
    @SerializedName("tmpSecretId")
    var tmpSecretId: String,
    @SerializedName("tmpSecretKey")
    var tmpSecretKey: String
)

/*
 * Gson-mapped pair of new and old token strings; validity checks newToken only.
 */
package com.torletix.exposed.login

import com.google.gson.annotations.SerializedName

data class Token(
    @SerializedName("newToken") val newToken: String,
    @SerializedName("oldToken") val oldToken: String
) {
    fun isTokenValid(): Boolean = newToken.isNotEmpty()
}

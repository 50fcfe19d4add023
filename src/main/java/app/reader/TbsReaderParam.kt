/*
 * Mutable Gson-mapped file description (path, name and MIME type), each nullable and defaulting to
 * null.
 */
package app.reader

import com.google.gson.annotations.SerializedName

data class TbsReaderParam(
    @SerializedName("path") var path: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("mimeType") var mimeType: String? = null

)

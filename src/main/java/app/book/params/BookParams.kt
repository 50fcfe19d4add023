/*
 * Gson-mapped holder for a book id and an optional from value.
 */
package app.book.params

import com.google.gson.annotations.SerializedName

data class BookParams(
    @SerializedName("id") val id: String?,
    @SerializedName("from") val from: String? = null,
)

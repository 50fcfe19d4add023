/*
 * Describes one file to upload by its local path, a reassignable name and a header map.
 */
package app.upload.api

data class UploadParam(
    val localPath: String = "",
    var name: String = "",
    val headers: Map<String, String> = mapOf()
)

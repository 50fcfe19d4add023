package app.util.media

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore.Images
import android.text.format.DateUtils
import java.io.FileInputStream
import java.util.Locale
import org.apache.commons.io.IOUtils

object MediaSaver {

    /**
     * Copies the file into a new MediaStore image entry and returns its Uri; on failure the entry
     * is deleted and the exception rethrown.
     */
    fun saveImage(context: Context, imagePath: String): Uri? {
        val resolver = context.contentResolver
        var uri: Uri? = null
        val values = ContentValues()
        try {
            val insertUri = Images.Media.EXTERNAL_CONTENT_URI
            val mimeType = pathToMimeType(imagePath)

            values.apply {
                put(Images.Media.DISPLAY_NAME, "Image")
                put(Images.Media.MIME_TYPE, mimeType)

                // MediaStore dates are in seconds, e.g. 5,250 ms becomes 5.
                val now = System.currentTimeMillis() / 1000
                put(Images.Media.DATE_ADDED, now)
                put(Images.Media.DATE_MODIFIED, now)

                if (Build.VERSION.SDK_INT >= 29) {
                    put(Images.Media.IS_PENDING, 1)// Default not show this until finished
                    // Expiry is one day (86,400 s) ahead, so an entry left pending does not stay
                    // forever.
                    put(Images.Media.DATE_EXPIRES, (System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS) / 1000)
                }
            }

            // A null insert result throws here and reaches the catch block; uri is still null
            // then, so nothing is deleted.
            uri = resolver.insert(insertUri, values)!!
            val outputStream = resolver.openOutputStream(uri)!!
            outputStream.use { out -> FileInputStream(imagePath).use { input -> IOUtils.copy(input, out) } }

            if (Build.VERSION.SDK_INT >= 29) {
                // Clears pending and expiry so the finished image becomes visible and permanent.
                values.put(Images.Media.IS_PENDING, 0)
                values.putNull(Images.Media.DATE_EXPIRES)
            }

            // Below API 29 this rewrites the values already inserted.
            resolver.update(uri, values, null, null)
        } catch (e: Exception) {// Don't leave an orphan entry in the MediaStore
            uri?.let {
                try {
                    resolver.delete(it, null, null)
                } catch (ignored: Exception) {
                }
            }
            throw e
        }
        return uri
    }

    fun pathToMimeType(path: String): String {
        val suffix = getFileSuffix(path)
        return suffixToMimeType(suffix)
    }

    fun getFileSuffix(path: String): String {
        return try {
            val uri = Uri.parse(path)
            // The suffix starts at the last '.' of the file name, e.g. "/a.b/c.jpg" gives ".jpg"; a
            // name without a dot or a null path gives "".
            val name = uri.lastPathSegment!!
            name.substring(name.lastIndexOf("."))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Convenience method to convert a filename suffix to a MIME type.
     *
     * @param suffix file suffix
     * @return mime type for specified suffix
     */
    fun suffixToMimeType(suffix: String): String {
        // The suffix is lower-cased before matching; unknown suffixes, including "", map to
        // "application/octet-stream".
        return when (suffix.toLowerCase(Locale.ROOT)) {
            ".png" -> "image/png"
            ".ts" -> "video/mp2ts"
            ".3g2" -> "video/3gpp2"
            ".3gp", ".3gpp" -> "video/3gpp"
            ".avi" -> "video/avi"
            ".bmp" -> "image/x-ms-bmp"
            ".gif" -> "image/gif"
            ".jpeg", ".jpg" -> "image/jpeg"
            ".m4v", ".mp4" -> "video/mp4"
            ".mkv" -> "video/x-matroska"
            ".mpeg" -> "video/mpeg"
            ".mov" -> "video/quicktime"
            ".webm" -> "video/webm"
            ".webp" -> "image/webp"
            ".3gpp2" -> "video/3gpp2"
            else -> "application/octet-stream"
        }
    }
}

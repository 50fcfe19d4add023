/*
 * Uploads a list of UploadParam from a Context, emitting UploadResult updates, with force
 * defaulting to false.
 */
package app.upload.api

import android.content.Context
import io.reactivex.Observable

interface Uploader {
    fun upload(
        context: Context,
        params: List<UploadParam>,
        force: Boolean = false
    ): Observable<UploadResult>
}

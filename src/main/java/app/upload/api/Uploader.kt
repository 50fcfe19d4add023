package app.upload.api

import android.content.Context
import i.a.m_2

interface Uploader {
    /**
     * force defaults to false when callers omit it.
     */
    fun upload(
        context: Context,
        params: List<UploadParam>,
        force: Boolean = false
    ): m_2<UploadResult>
}

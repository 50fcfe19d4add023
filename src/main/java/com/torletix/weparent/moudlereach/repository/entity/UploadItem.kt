/*
 * Holds data for one work file: server fields such as file name, URLs, size, version and comment,
 * plus customInner fields kept only locally, including a Bitmap. Every field is nullable and
 * defaults to null, and @Keep stops shrinking from renaming it.
 */
package com.torletix.weparent.moudlereach.repository.entity

import android.graphics.Bitmap

import androidx.annotation.Keep

@Keep
data class UploadItem(
    var work_suffix: String? = null,
    var status: Int? = null,
    var customInnerLocalPath: String? = null,
    var customInnerFirstFrame: Bitmap? = null,
    var customInnerShowUpLoadDelete: Int? = null,
    var work_filename: String? = null,
    var work_url: String? = null,
    var work_url_thumb: String? = null,
    val work_filesize: String? = null,
    val work_icon: String? = null,
    val detail_id: String? = null,
    val version: String? = null,
    val comment: String? = null
)

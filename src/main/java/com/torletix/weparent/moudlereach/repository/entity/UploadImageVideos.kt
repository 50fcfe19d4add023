/*
 * Groups student and teacher upload lists, either of which may be null.
 */
package com.torletix.weparent.moudlereach.repository.entity

import androidx.annotation.Keep

/**
 * Only the student list can be reassigned or changed in place.
 */
@Keep
data class UploadImageVideos(var student: MutableList<UploadItem>? = null, val teacher: List<UploadItem>? = null)

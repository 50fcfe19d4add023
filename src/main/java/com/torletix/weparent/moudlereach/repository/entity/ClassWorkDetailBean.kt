/*
 * Holds one question's settings and answer for Gson mapping; property names match the JSON keys,
 * except the two video compression fields, which are renamed through @SerializedName.
 */
package com.torletix.weparent.moudlereach.repository.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ClassWorkDetailBean(
    var question_id: String? = null,
    var name: String? = null,
    val description: String? = null,
    val base_type: Int? = null,
    val type: Int? = null,
    val image_url: String? = null,
    val image_type: String? = null,
    val thumb_image: String? = null,
    val ignore_guide: Int? = null,
    val image_max_num: Int? = null,
    val custom_video_max_num: Int = 1,
    val video_max_size: Int? = null,
    val video_max_time: Int? = null,

    @SerializedName("video_compress")
    val videoCompress: Int? = null,
    @SerializedName("video_compress_size")
    val compressSize: Int? = null,

    val upload_type: Int? = null,
    val student_need_upload: Int? = null,
    var show_upload_button: Int? = null,
    var show_upload_delete: Int? = null,
    val feedback_editor: Int? = null,
    val answer: Answer? = null,
    var customInnerSuccess: Int,
    var customInnerFailed: Int
)

/*
 * Describes a video tied to a question, with a name, two labels, a URL and a base type, each
 * mapped from JSON by Gson.
 */
package com.torletix.weparent.moudlereach.repository.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class      ClassVideoDetailBean(

    /**
     * 问题id
     */
    @SerializedName("question_id")
    var question_id: Int = 0,

    /**
     * 行为连接名称
     */
    @SerializedName("name")
    var name: String = "",

    @SerializedName("label_one")
    val label_one: String,

    @SerializedName("label_two")
    val label_two: String,

    @SerializedName("video_url")
    val video_url: String,

    @SerializedName("base_type")
    val base_type: Int,
)

/*
 * Carries arguments mapped by Gson, with each property bound to the JSON key named in its
 * annotation.
 */
package com.torletix.weparent.moudlereach.repository.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so readers must null-check each value.
 */
data class ArgsInfo(
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("star")
    var star: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("lessonId")
    var lessonId: String? = null,
    @SerializedName("courseId")
    var courseId: String? = null,
    @SerializedName("scheduleId")
    var scheduleId: String? = null,
    @SerializedName("base_type")
    var base_type: Int? = null
)

/*
 * Gson-mapped student record in which every property is nullable and defaults to null, so
 * Student() is an all-null instance.
 */
package app.user

import com.google.gson.annotations.SerializedName

/**
 * Only name, avatar, nickname, gender and birthday are var and can be edited in place. Age,
 * visible_report_count and join_length_time are typed String as mapped, while gender is an Int.
 */
data class Student(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("avatar") var avatar: String? = null,
    @SerializedName("nickname") var nickname: String? = null,
    @SerializedName("gender") var gender: Int? = null,
    @SerializedName("parent_id") val parent_id: String? = null,
    @SerializedName("student_id") val student_id: String? = null,
    @SerializedName("birthday") var birthday: String? = null,
    @SerializedName("current_level_text") val current_level_text: String? = null,
    @SerializedName("purchase") val purchase: String? = null,
    @SerializedName("current_level_msg") val current_level_msg: String? = null,
    @SerializedName("age") val age: String? = null,
    @SerializedName("visible_report_count") val visible_report_count: String? = null,
    @SerializedName("join_length_time") val join_length_time: String? = null,

    )

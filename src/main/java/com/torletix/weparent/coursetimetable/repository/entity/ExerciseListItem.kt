/*
 * Holds one exercise entry; only type and bigtype_type can be reassigned, and every other field is
 * read-only.
 */
package com.torletix.weparent.coursetimetable.repository.entity

/**
 * Only exercise_url has a default (null), so callers may leave it out.
 */
data class ExerciseListItem(
    var type: Int?,
    var bigtype_type: Int?,
    val star: Int?,
    val name: String?,
    val lessonId: String?,
    val courseId: String?,
    val scheduleId: String?,
    val is_successed: Int?,
    val icon_url: String?,
    val button_show: String?,
    val exercise_url: String? = null,
    val is_need_start_show: Int?
)

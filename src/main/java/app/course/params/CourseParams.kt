/*
 * Nullable Gson-mapped course fields, all defaulting to null; only course_id can be reassigned
 * after construction.
 */
package app.course.params

import com.google.gson.annotations.SerializedName

data class CourseParams(
    @SerializedName("classroom_id") val classroom_id: String? = null,
    @SerializedName("course_id") var course_id: String? = null,
    @SerializedName("type") val type: Int? = null,
    @SerializedName("lesson_id") val lesson_id: String? = null
)

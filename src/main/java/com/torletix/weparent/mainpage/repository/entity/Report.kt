/*
 * Groups a course, its lesson, a mutable icon list and an optional classroom.
 */
package com.torletix.weparent.mainpage.repository.entity

data class Report(
	var course: CourseV3,
	var lesson: LessonV3,
	var icons: MutableList<Icons>,
	var classroom: MClassRoom? = null
)

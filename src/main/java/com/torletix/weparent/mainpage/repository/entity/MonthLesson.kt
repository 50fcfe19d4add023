/*
 * Holds a nullable list of LessonDate entries, with no default value.
 */
package com.torletix.weparent.mainpage.repository.entity

data class MonthLesson(var date_list: List<LessonDate>?)

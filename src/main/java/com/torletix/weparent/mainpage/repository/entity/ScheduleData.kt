/*
 * Holds a nullable title, an optional ClassDetail and a nullable integer type.
 */
package com.torletix.weparent.mainpage.repository.entity

data class ScheduleData(
	var title: String?,
	var classDetail: ClassDetail?,
	var type: Int?
)

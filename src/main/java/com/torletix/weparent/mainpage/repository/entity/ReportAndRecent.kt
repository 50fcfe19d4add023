/*
 * Pairs a required course report with a stay-on-course entry that may be null.
 */
package com.torletix.weparent.mainpage.repository.entity

data class ReportAndRecent(
	var course_report: Report,
	var stay_on_course: StayOnCourse?
)

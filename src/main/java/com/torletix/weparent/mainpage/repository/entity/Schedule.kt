/*
 * Holds current start and end times as Long and done and total counts as strings.
 */
package com.torletix.weparent.mainpage.repository.entity

data class Schedule(
	var curr_end_time: Long?,
	var curr_start_time: Long?,
	var done_cnt: String?,
	var total_cnt: String?
)

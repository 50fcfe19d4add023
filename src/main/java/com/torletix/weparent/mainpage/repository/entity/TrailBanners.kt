package com.torletix.weparent.mainpage.repository.entity

/**
 * 试听banner
 */
data class TrailBanners(

	var rating_status: String = "0",
	// 是否评级已完成 0:未完成, 1: 已完成

	var rating_pass: String = "",
	// 是否评级通过， 0: 未通过， 1：已通过

	var rating_level: String = "",
	// 已评级

	var rating_level_text: String = "",

	// 试听课banner图
	var img_url: String = "",

	// 等级评定地址
	var home_level_test_url: String = ""
)

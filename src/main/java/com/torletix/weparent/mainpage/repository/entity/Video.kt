package com.torletix.weparent.mainpage.repository.entity

import java.io.Serializable

/**
 * 视频实体类
 */
data class Video(

	// 视频的地址
	var play_path: String?,
	// 时长
	var duration: String?,
	// 封面
	var icon: String?,
	// video name
	var name: String?
) : Serializable

package com.torletix.weparent.drawablebooks.repository.entity

/**
 * Only record and listen have defaults; book_record_audio_url and record can change after
 * construction.
 */
data class DetailEachPage(
    val id: Long,//页id
    val book_id: Long,//书id
    val content_text: String,//文本
    val content_audio: String,//音频
    val content_image: String,//图片
    var book_record_audio_url: String,//录制的音频
    var record: Int = 0,//录制
    val listen: Int = 0,//试听
    val content_lyric: String
)

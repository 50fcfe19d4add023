package com.torletix.weparent.mainpage.repository.entity

/**
 * Built with no arguments, every string is empty and position is 0.
 */
data class Banner(
    val position: Int = 0,// 顺序编号
    val channel: String = "",// 广告渠道分类
    val banner_name: String = "",// 广告位置名称
    val banner_img_url: String = "",// 广告图片地址
    val link: String = ""// 中转链接
)

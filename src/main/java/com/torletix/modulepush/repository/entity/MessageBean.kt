package com.torletix.modulepush.repository.entity

/**
 * One message of the message list; style_type picks its row layout (0 text, 1 large image, 2 small image).
 */
data class MessageBean(
    var style_type: Int = 0,
    var title: String? = null,
    var content: String? = null,
    var createtime: String? = null,
    var show_image: String? = null,
    var link: String? = null
)

package com.torletix.modulepush.repository.entity

/**
 * One message of the message list; style_type picks its row layout (0 text, 1 large image, 2 small image); message_id is
 * what setMessageStatus marks read.
 */
data class MessageBean(
    var message_id: Int = 0,
    var style_type: Int = 0,
    var title: String? = null,
    var content: String? = null,
    var createtime: String? = null,
    var show_image: String? = null,
    var link: String? = null
)

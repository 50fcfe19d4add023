/*
 * Per-category unread message counts; unlike the push beans, every field is required.
 */
package com.torletix.exposed.push

data class MessageUnReadCountBean(
        var system_msg_num: Int,
        var activity_msg_num: Int,
        var learning_msg_num: Int
)

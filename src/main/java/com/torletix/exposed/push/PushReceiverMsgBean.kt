/*
 * Push message envelope nesting a BodyBean; random_min defaults to zero, the others to null.
 */
package com.torletix.exposed.push

data class PushReceiverMsgBean(
        var display_type: String? = null,
        var msg_id: String? = null,
        var body: BodyBean? = null,
        var random_min: Int = 0
)

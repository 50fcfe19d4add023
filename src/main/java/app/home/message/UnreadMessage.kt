package app.home.message

/**
 * 未读消息数
 */
data class UnreadMessage(val count: Int)

package com.torletix.weparent.modulemockserver.mainpage

/**
 * 描述: 获取余额的请求体.
 *
 * @param user_id 用户 id.
 *
 */
data class GetUserBalanceBody(val user_id: String)

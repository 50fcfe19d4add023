package com.torletix.weparent.modulemockserver.mainpage

/**
 * 描述: 获取首页数据的请求体.
 *
 * @param platform  平台.
 * @param userAgent 用户代理.
 *
 */
data class LearnBody(val platform: String, val userAgent: String)

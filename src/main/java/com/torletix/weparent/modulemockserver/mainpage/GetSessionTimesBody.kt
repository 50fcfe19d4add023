package com.torletix.weparent.modulemockserver.mainpage

/**
 * 描述: 获取还剩多少节课的请求体.
 *
 * @param student_id 学生 id.
 *
 */
data class GetSessionTimesBody(val student_id: String)

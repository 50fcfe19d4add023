package com.torletix.client.http.download

/**
 *网络请求错误
 *@param [code] 返回体异常码
 *
 */
class HttpException(val code:Int,s: String? = null, cause: Throwable? = null) : Exception(s, cause)

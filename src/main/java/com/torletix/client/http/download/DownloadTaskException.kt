package com.torletix.client.http.download

/**
 *无法开启下载任务
 *
 */
class DownloadTaskException(s: String? = null, cause: Throwable? = null) : Exception(s, cause)

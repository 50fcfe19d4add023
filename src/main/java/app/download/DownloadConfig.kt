package app.download

import java.io.File

/**
 * DownloadConfig : 下载配置信息
 */
data class DownloadConfig(
    val url: String,
    val fileName: String = "",
    val file: File? = null,
    val cacheStrategy: DownloadState? = null
)

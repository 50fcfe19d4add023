package app.download

/**
 * DownloadResult : 下载结果，包含保存的文件路径，下载的url
 */
data class DownloadResult(
    val path: String,
    val url: String
)

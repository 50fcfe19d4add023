/*
 * A unit of work that DownloadScheduler keys by uniqueId, runs each round, and drops once
 * canceled.
 */
package app.download

/**
 * Downloader : 下载者
 */
interface Downloader {

    fun download()

    val isCanceled: Boolean

    val uniqueId:String
}

/*
 * Downloads one URL through OkHttp into a file. There are three ways to use it: synchronously with
 * getResult, asynchronously with start (OkHttp's enqueue then calls back into onFailure or
 * onResponse), or as a raw stream through responseStream. All three share the started flag, so
 * each instance serves one download, and a second call fails through checkNotRunning. The sync and
 * async paths both end in handleResponse, which validates the response and copies the body with
 * copyStream, keeping the task registered with DownloadScheduler only during the copy. download()
 * reads the byte counters to report progress through the stored callback.
 */
package com.torletix.client.http.download

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.log.LogDelegate
import h.net.cache.NetCache
import app.download.DownloadConfig
import app.download.DownloadListener2
import app.download.DownloadResult
import app.download.DownloadScheduler
import app.download.DownloadTask
import app.download.Downloader
import app.download.MainExecutor
import app.download.SafeDownloadListener
import app.download.StreamWrapper
import app.util.media.MediaSaver
import okhttp3.Call
import okhttp3.Callback
import okhttp3.CacheControl
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicLong
import kotlin.random.Random

/**
 * The target file is resolved while the object is built, so an existing caller-supplied
 * config.file is deleted before any request is made.
 */
class SimpleDownloadTask(
    context: Context, private val config: DownloadConfig, override val uniqueId: String,
    private val logger: LogDelegate?, private val client: OkHttpClient
) : DownloadTask, Downloader, Callback {

    init {
        // The logger, when given, is installed on the DownloadScheduler object, which every task
        // shares.
        logger?.let { DownloadScheduler.setLogger(it) }
    }


    /**
     * Set from the body's declared length. OkHttp reports -1 when the length is unknown, which
     * copyStream's check accepts.
     */
    private var contentLength: Long = 0
    /**
     * Size of the single read buffer copyStream allocates, 1 MiB.
     */
    private var bufferSize: Int = 1024 * 1024
    /**
     * Bytes written so far. It is atomic so it can be read while copyStream adds to it.
     */
    private val downloadLength: AtomicLong = AtomicLong(0)
    /**
     * Null when config.file is set but checking or deleting it threw.
     */
    private var targetFile: File? = resolveTargetFile(context)

    /**
     * Set only by start, as the SafeDownloadListener wrapper. On the sync and stream paths it
     * stays null, so all callback calls are skipped.
     */
    private var callback: DownloadListener2? = null
    /**
     * Assigned in handleResponse, so isCanceled reports true until a response has arrived.
     */
    private var call: Call? = null
    private var started = false


    @Throws(DownloadTaskException::class)
    override fun getResult(): DownloadResult {
        // No callback is passed here, so a repeated call throws instead of reporting.
        checkNotRunning()
        started = true
        logger?.d(msg = "sync download: ${config.url}")
        logger?.d(msg = "save to: $targetFile")
        val c = buildCall()
        val r = c.execute()
        return handleResponse(c, r)
    }

    override val responseStream: StreamWrapper
        get() {
            checkNotRunning()
            started = true
            logger?.d(msg = "open stream: ${config.url}")
            try {
                // Any code other than 200 closes the response and throws HttpException, which the
                // catch below wraps.
                val response = requireSuccessfulResponse()
                val inputStream = response.body!!.byteStream()
                // The response stays open until the caller closes the wrapper, whose close action
                // closes it.
                return StreamWrapper(inputStream) { response.close() }
            } catch (e: Exception) {
                throw DownloadTaskException(cause = e)
            }
        }

    override fun download() {
        // The percentage is bytes written over the declared length times 100. For example, 512 KiB
        // of 2 MiB gives 25.0.
        callback?.onProgress(
            downloadLength.toFloat() / contentLength * 100,
            downloadLength.get(), contentLength, "")
    }

    override fun start(callback: DownloadListener2, owner: LifecycleOwner?) {
        // Because a callback is given, a repeated start reports the error to it and returns
        // without throwing.
        if (!checkNotRunning(callback)) return
        val callback = SafeDownloadListener(callback, logger)
        started = true
        this.callback = callback
        logger?.d(msg = "async download: ${config.url}")
        logger?.d(msg = "save to: $targetFile")
        try {
            val c = buildCall()
            callback.onStart()
            // OkHttp runs the call off this thread and then calls onResponse or onFailure on this
            // object.
            c.enqueue(this)
        } catch (e: Exception) {
            this.callback?.onError(DownloadTaskException(cause = e))
        }
    }

    override val isCanceled: Boolean
        get() = call?.isCanceled() ?: true

    /**
     * Called by OkHttp when the request fails. The error goes straight to the listener on OkHttp's
     * thread, not through MainExecutor.
     */
    override fun onFailure(call: Call, e: IOException) {
        logger?.e(msg = "download failed", e = e)
        callback?.onError(DownloadTaskException(cause = e))
    }

    override fun onResponse(call: Call, response: Response) {
        // onFinish is reported before the body is copied, on OkHttp's callback thread.
        callback?.onFinish()
        try {
            // The whole body is copied on this thread; only the outcome is posted to MainExecutor.
            val result = handleResponse(call, response)
            MainExecutor.post(Runnable {
                callback?.onSuccess(result)
                // Runs after onSuccess, so the listener can still use a generated file before it
                // is removed.
                deleteCacheFile()
            })
        } catch (e: Exception) {
            MainExecutor.post(Runnable { callback?.onError(e) })
        }
    }

    @Throws(DownloadTaskException::class)
    private fun buildCall(): Call {
        // An unparsable URL throws before any request is made or onStart is called.
        val httpUrl: HttpUrl = config.url.toHttpUrlOrNull() ?: throw DownloadTaskException("Illegal url: ${config.url}")
        val cacheControl = buildCacheControl()
        val requestBuilder = Request.Builder().url(httpUrl)
        cacheControl?.let { requestBuilder.cacheControl(it) }
        val request = requestBuilder.build()
        return client.newCall(request)
    }

    private fun buildCacheControl(): CacheControl? {
        val cacheStrategy = config.cacheStrategy ?: return null
        // State 1 forces the network and 2 forces the cache. Any other state leaves OkHttp's
        // default caching.
        return when (cacheStrategy.state) {
            1 -> {
                logger?.d(msg = "cache: FORCE_NET_WORK")
                CacheControl.FORCE_NETWORK
            }
            2 -> {
                logger?.d(msg = "cache: FORCE_CACHE")
                CacheControl.FORCE_CACHE
            }
            else -> null
        }
    }

    @Throws(DownloadTaskException::class, HttpException::class)
    private fun requireSuccessfulResponse(): Response {
        val call = buildCall()
        val response = call.execute()
        val code = response.code
        if (code != HttpURLConnection.HTTP_OK) {
            response.close()
            throw HttpException(code)
        }
        return response
    }

    private fun resolveTargetFile(context: Context): File? {
        var file: File?
        if (config.file == null) {
            file = createTargetFile(context, config)
        } else {
            file = null
            try {
                // An existing file is deleted so the download writes into a fresh file. Any
                // exception leaves file null, which handleResponse rejects.
                if (config.file!!.exists()) {
                    config.file!!.delete()
                }
                file = config.file
            } catch (ignored: Exception) {
            }
        }
        return file
    }
    private fun checkNotRunning(callback: DownloadListener2? = null): Boolean {
        // started is never reset, so this check blocks any second use of the instance.
        if (started) {
            val error = DownloadTaskException("this download task is running. you can only call start() startSync() or openStream()" +
                    "method once for same DownloadTask instance. if you have canceled a task,recreate a new one with same" +
                    " DownloadConfig then call start() again.")
            if (callback == null) {
                throw error
            } else {
                callback.onError(error)
                return false
            }
        }
        return true
    }

    private fun handleResponse(c: Call, r: Response): DownloadResult {
        call = c
        val responseCode = r.code
        // The status must be exactly 200, so a 206 or 304, for example, also stops the download.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            val logMsg = "error response code: $responseCode. stop downloading"
            logger?.e(msg = logMsg)
            r.close()
            throw DownloadTaskException(logMsg, HttpException(responseCode))
        }

        val body = r.body
        if (body == null) {
            val logMsg = "empty body. stop downloading"
            logger?.e(msg = logMsg)
            r.close()
            throw DownloadTaskException("empty body")
        }

        // Rejected here, before any bytes are read, rather than failing when the output stream
        // opens.
        if (targetFile == null) {
            val logMsg = "empty file. stop downloading"
            logger?.e(msg = logMsg)
            r.close()
            throw DownloadTaskException("empty file")
        }

        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        try {
            val downloadFileSize = body.contentLength()
            logger?.d(msg = "downloadFileSize -> ${"%.2f".format(downloadFileSize.toFloat() / (1024 * 1024))}MB")

            // The finally block removes the task by uniqueId on both success and failure.
            DownloadScheduler.addTask(this)
            logger?.d(msg = "downloading...")

            contentLength = downloadFileSize
            inputStream = body.byteStream()
            outputStream = FileOutputStream(targetFile!!)
            copyStream(inputStream, outputStream)

            logger?.d(msg = "download finish contentLength-> $contentLength downloadLength -> $downloadLength")
            return DownloadResult(targetFile.toString(), config.url)
        } catch (e: Exception) {
            logger?.d(msg = "download failed...")
            // Every failure in the copy, including the length check in copyStream, reaches the
            // caller as DownloadTaskException.
            throw DownloadTaskException("download error", e)
        } finally {
            DownloadScheduler.removeTask(uniqueId)
            // The response is closed before the streams in every case, including after a
            // successful copy.
            r.close()
            if (inputStream != null) {
                inputStream.close()
            }
            if (outputStream != null) {
                outputStream.close()
            }
        }
    }

    @Throws(IOException::class)
    private fun copyStream(inputStream: InputStream, outputStream: OutputStream) {
        val data = ByteArray(bufferSize)
        // read returns -1 at the end of the stream, which ends the loop.
        var count = inputStream.read(data)
        while (count >= 0) {
            downloadLength.getAndAdd(count.toLong())
            outputStream.write(data, 0, count)
            count = inputStream.read(data)
        }
        // Throws IllegalStateException, which handleResponse wraps, when the body declares a
        // length and the bytes read differ from it, so a stream that ends early never yields a
        // DownloadResult.
        check(contentLength < 0 || downloadLength.get() == contentLength) { "early end of file. total size: $contentLength but read size: $downloadLength" }
    }

    private fun deleteCacheFile() {
        try {
            // Only generated files are deleted; a file the caller named in config is kept.
            if (config.file == null) {
                targetFile?.let {
                    if (it.exists()) {
                        val ret = it.delete()
                        logger?.d(msg = "删除缓存文件:${targetFile?.path} ret=$ret")
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    private fun createTargetFile(context: Context, config: DownloadConfig): File {
        // The name starts with the absolute value of a random int followed by the current time in
        // milliseconds.
        var fileName = "" + Math.abs(Random.nextInt(-2147483648 + 100, 2147483647 - 100)) + System.currentTimeMillis().toLong()
        // A configured name is kept after an underscore. Otherwise a suffix that MediaSaver
        // derives from the URL is appended.
        fileName = if (config.fileName.isNotEmpty()) {
            "${fileName}_${config.fileName}"
        } else {
            fileName + MediaSaver.getFileSuffix(config.url)
        }
        val targetDirectory = NetCache.perishableDir
        if (!targetDirectory.exists()) {
            // The result of mkdirs is not checked. A failure shows up later when FileOutputStream
            // opens the file.
            targetDirectory.mkdirs()
        }
        return File(targetDirectory, fileName)
    }
}

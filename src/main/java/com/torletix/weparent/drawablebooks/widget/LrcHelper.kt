package com.torletix.weparent.drawablebooks.widget

import android.content.Context
import app.lyrics.model.LrcLine
import h.net.cache.NetCache
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URL
import java.util.regex.Pattern

/**
 * Reads LRC lyrics ("[mm:ss.xx]text" lines, one or more time tags per line) into LrcLines sorted
 * by time, from an asset, a local file or a URL (downloaded through NetCache).
 */
object LrcHelper {

    private val TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]")

    /** Parses an LRC file of the app's assets. */
    fun readLrcFile(context: Context, assetName: String): List<LrcLine> {
        val text = context.assets.open(assetName).bufferedReader(Charsets.UTF_8).use { it.readText() }
        return parse(text)
    }

    /** Parses the LRC at a URL or local path off the main thread; an empty address gives no lines. */
    fun asyncParseFromHttp(context: Context, url: String): Observable<List<LrcLine>> {
        if (url.isEmpty()) {
            return Observable.just(emptyList())
        }
        val path = if (url.startsWith("http")) {
            NetCache.fetchFile(context.applicationContext, url, 0)
        } else {
            Observable.just(url)
        }
        // NetCache hands back the URL itself while its copy is still downloading: then it is read from the URL.
        return path.observeOn(Schedulers.io())
            .map { parse(if (it.startsWith("http")) URL(it).readText(Charsets.UTF_8) else File(it).readText(Charsets.UTF_8)) }
    }

    /** Loads and parses the lyrics of a page. */
    fun loadAndParseLrc(context: Context, url: String?): Observable<List<LrcLine>> =
        asyncParseFromHttp(context, url.orEmpty()).subscribeOn(Schedulers.io())

    fun parse(text: String): List<LrcLine> {
        val lines = arrayListOf<LrcLine>()
        text.lineSequence().forEach { raw ->
            val line = raw.trimEnd('\r', '\n')
            val matcher = TIME_TAG.matcher(line)
            val times = arrayListOf<Long>()
            var end = 0
            while (matcher.find() && matcher.start() == end) {
                val minutes = matcher.group(1)!!.toLong()
                val seconds = matcher.group(2)!!.toLong()
                val fraction = matcher.group(3)
                val millis = when {
                    fraction == null -> 0L
                    fraction.length == 1 -> fraction.toLong() * 100
                    fraction.length == 2 -> fraction.toLong() * 10
                    else -> fraction.substring(0, 3).toLong()
                }
                times.add((minutes * 60 + seconds) * 1000 + millis)
                end = matcher.end()
            }
            if (times.isEmpty()) {
                return@forEach
            }
            val words = line.substring(end)
            times.forEach { time ->
                lines.add(LrcLine().apply {
                    this.time = time
                    this.text = words
                })
            }
        }
        lines.sortBy { it.time }
        return lines
    }
}

/*
 * Highlights, one after another on a timer, the text of each LrcLine inside the full text that the
 * TextView held at construction, and scrolls the ScrollView so the highlighted part stays in view.
 * Construction numbers repeated line texts and turns the lines' absolute times into gaps from the
 * previous line, mutating the LrcLine objects in place, so the list must hold absolute times when
 * passed in. startHighlight then runs an Rx chain: wait each gap in turn, drop single-space lines,
 * and on the main thread rebuild a SpannableString from the saved text with only the current match
 * coloured.
 */
package com.torletix.weparent.drawablebooks.widget

import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import app.log.Logger
import app.lyrics.model.LrcLine
import com.blankj.utilcode.util.LogUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class HighLightController(
    private val scrollView: ScrollView,
    private val textView: TextView,
    private var lrcs: List<LrcLine>,
) {

    /**
     * Holds the running highlight chain so reset can cancel it.
     */
    private var disposable: Disposable? = null
    /**
     * Snapshot of the full text; each highlight starts from this plain copy, so the previous
     * line's colour span is dropped.
     */
    private val keyword: String = textView.text.toString()

    @ColorInt
    private var highlightColor: Int = Color.parseColor("#02B1FF")

    init {
        markOccurrences(lrcs)
        computeTimings(lrcs)
    }

    /**
     * Cancels the timer chain and scrolls to the top but leaves the TextView showing whatever
     * highlight it last received.
     */
    fun reset() {
        disposable?.dispose()
        scrollView.scrollTo(0, 0)
    }

    /**
     * Calls reset first so two chains never drive the same TextView; because the gaps were
     * computed once at construction, each call replays the same timing.
     */
    fun startHighlight() {
        reset()

        // concatMap waits for each line's timer before starting the next, so each `time` delta
        // counts from the previous line's emission; a blank line still waits out its delta.
        Observable
            .fromIterable(lrcs)
            .concatMap(DelayMapper)
            .filter(NotSpaceFilter)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<LrcLine> {
                    override fun onSubscribe(s: Disposable) {
                        disposable = s
                    }

                    override fun onNext(t: LrcLine) {
                        val spannableString = highlightKeyword(highlightColor, text = keyword, lrc = t)
                        textView.text = spannableString
                    }

                    // An error ends the chain; no later line is highlighted.
                    override fun onError(exception: Throwable) {
                        LogUtils.e(exception)
                        Logger.reportException(HighLightKeyWordException(exception))
                    }

                    override fun onComplete() {
                        // nothing
                    }
                }
            )

    }

    /**
     * Colours the repeatIndex-th regex match of the line's text. For "a cat and a cat" with line
     * "cat" and repeatIndex 2, the second match spans 12..15. With fewer matches than repeatIndex,
     * nothing is coloured and nothing scrolls.
     */
    private fun highlightKeyword(@ColorInt color: Int, text: String, lrc: LrcLine): SpannableString {
        val spannableString = SpannableString(text)
        // A trailing \b after a non-word character such as '%' would require a word character to
        // follow, so it is dropped for such text.
        val pattern = if (lrc.text.contains("%")) {
            Pattern.compile("\\b${Pattern.quote(lrc.text)}")
        } else {
            Pattern.compile("\\b${Pattern.quote(lrc.text)}\\b")
        }
        val matcher = pattern.matcher(spannableString)
        var index = 0
        while (matcher.find()) {
            index++
            if (index == lrc.repeatIndex) {
                val start = matcher.start()
                // 滚动到可视区域
                textView.layout?.let {
                    val line = it.getLineForOffset(start)
                    val bounds = Rect()
                    it.getLineBounds(line, bounds)

                    when {
                        // Line starts below the visible bottom: scroll past the overshoot plus one
                        // viewport. With height 500, scrollY 200 and top 900, the overshoot is
                        // 200, the scroll is 700, and scrollY becomes 900 with the line at the
                        // top.
                        Math.abs(bounds.top) > Math.abs(scrollView.height) + Math.abs(scrollView.scrollY) -> {
                            val scrollBy = Math.abs(bounds.top) - (Math.abs(scrollView.height) + Math.abs(scrollView.scrollY))
                            scrollView.smoothScrollBy(0, Math.abs(scrollBy) + scrollView.height)
                        }
                        // Line starts above the visible top: scrollBy works out to scrollY minus
                        // top. With scrollY 600, top 300 and bottom 350, it scrolls up 300, so the
                        // line's top meets the view's top.
                        Math.abs(bounds.top) < Math.abs(scrollView.scrollY) -> {
                            val scrollBy = Math.abs(scrollView.scrollY) - Math.abs(bounds.bottom) + bounds.height()
                            scrollView.smoothScrollBy(0, -scrollBy)
                        }
                    }
                }

                val end = matcher.end()
                spannableString.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                break
            }
        }

        return spannableString
    }

    @VisibleForTesting
    fun markOccurrences(wordList: List<LrcLine>) {
        wordList.map { it.text }.toHashSet().forEach { word ->
            var occurrence = 0
            wordList.filter { it.text == word }.forEach {
                occurrence++
                it.repeatIndex = occurrence
            }
        }
    }

    /**
     * Times 0, 1500, 4000 become 0, 1500, 2500, and each line's position is set to its index.
     */
    private fun computeTimings(list: List<LrcLine>) {
        if (list.isEmpty()) return

        // The originals are copied first; subtracting the already-changed previous value would
        // give wrong gaps.
        val originTimings = list.map {
            it.time
        }

        list.forEachIndexed { index, curr ->
            curr.position = index
            if (index == 0) {
                // ignore
            } else {
                val lastTime = originTimings[index - 1]
                curr.time -= lastTime
            }
        }
    }

    object NotSpaceFilter : Predicate<LrcLine> {
        /**
         * Only a text of exactly one space is dropped; empty or other blank texts still get
         * highlighted.
         */
        override fun test(t: LrcLine): Boolean = t.text != " "
    }

    object DelayMapper : Function<LrcLine, Observable<LrcLine>> {
        /**
         * The timer emits once after the line's gap, and that tick is swapped for the line itself.
         */
        override fun apply(t: LrcLine): Observable<LrcLine> = Observable.timer(t.time, TimeUnit.MILLISECONDS).map(DelayedValue(t))
    }

    class DelayedValue(
        private val value: LrcLine,
    ) : Function<Long, LrcLine> {
        override fun apply(t: Long): LrcLine = value
    }

    /**
     * Wraps the stream error so the exception report names this controller.
     */
    class HighLightKeyWordException(exception: Throwable) : Exception(exception)
}

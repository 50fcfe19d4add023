/*
 * Animates a breathing indicator by cycling three stacked images through four visibility states on
 * a 700 ms RxJava timer. startBreathing disposes any running timer before subscribing again, so
 * repeated calls keep a single subscription. stopBreathing disposes the timer and hides every
 * image. Ticks are observed on the main thread because they change view visibility, and the image
 * references come from onFinishInflate; before that, the null-checked setters do nothing.
 */
package com.torletix.weparent.drawablebooks.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.torletix.weparent.drawablebooks.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class BreathView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        init(context)
    }

    private var largeView: ImageView? = null
    private var middleView: ImageView? = null
    private var smallView: ImageView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        largeView = findViewById(R.id.breath_view_large)
        middleView = findViewById(R.id.breath_view_middle)
        smallView = findViewById(R.id.breath_view_small)
    }

    fun init(context: Context) {

    }

    /**
     * Holds the active timer subscription. It is null before the first start, and after a stop it
     * is left disposed but not cleared.
     */
    var disposable: Disposable? = null

    fun startBreathing() {
        disposable?.dispose()
        // Step through four breathing frames, one every 700 ms
        disposable = Observable.interval(700, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long?> {
                override fun accept(it: Long?) {
                    // The interval counts from 0, with the first tick after 700 ms. Ticks 0 to 3
                    // go from nothing shown to small, then middle and small, then all three, and
                    // tick 4 wraps back to hidden, so one full breath takes 2800 ms.
                    when (it!! % 4) {
                        0L -> {
                            hideAll()
                        }

                        1L -> {
                            showSmallOnly()
                        }

                        2L -> {
                            showMiddleAndSmall()
                        }

                        3L -> {
                            showAll()
                        }
                    }
                }
            })
    }

    fun stopBreathing() {
        disposable?.dispose()
        // Once the timer is disposed no further ticks arrive, so the images stay hidden instead of
        // freezing mid-cycle.
        hideAll()
    }

    private fun hideAll() {
        largeView?.visibility = INVISIBLE
        middleView?.visibility = INVISIBLE
        smallView?.visibility = INVISIBLE
    }

    private fun showAll() {
        largeView?.visibility = VISIBLE
        middleView?.visibility = VISIBLE
        smallView?.visibility = VISIBLE
    }

    private fun showMiddleAndSmall() {
        largeView?.visibility = INVISIBLE
        middleView?.visibility = VISIBLE
        smallView?.visibility = VISIBLE
    }

    private fun showSmallOnly() {
        largeView?.visibility = INVISIBLE
        middleView?.visibility = INVISIBLE
        smallView?.visibility = VISIBLE
    }
}

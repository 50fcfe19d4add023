/*
 * Plays a four-step line animation, advancing every 500 ms on the main thread: first all three
 * images are hidden, then each one shows alone in turn, so a full cycle takes two seconds.
 * Detaching stops the timer and notes whether it was running so the next attach can restart it.
 * showLine2 stops the cycle and freezes on the third image.
 */
package com.torletix.weparent.drawablebooks.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.torletix.weparent.drawablebooks.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PlayRecordButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    private lateinit var line0: ImageView
    private lateinit var line1: ImageView
    private lateinit var line2: ImageView
    private var timerDisposable: Disposable? = null
    private var restartOnAttach = false

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        inflate(context, R.layout.drawablebooks_view_play_record_button, this)
    }

    /**
     * Runs only when this view is inflated from XML; the lines stay unbound otherwise, and the
     * tick reads them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        line0 = findViewById(R.id.drawablebooks_view_play_record_line0)
        line1 = findViewById(R.id.drawablebooks_view_play_record_line1)
        line2 = findViewById(R.id.drawablebooks_view_play_record_line2)
    }

    fun startAnimation() {
        // Any earlier timer is cancelled first so only one ticks at a time.
        timerDisposable?.dispose()
        timerDisposable = Observable.interval(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Tick 0 hides all lines, and ticks 1 to 3 show line0, line1 and line2 alone. Tick
                // 5 is 5 % 4 = 1, so line0 shows.
                when (it % 4) {
                    0L -> {
                        line0.visibility = View.INVISIBLE
                        line1.visibility = View.INVISIBLE
                        line2.visibility = View.INVISIBLE
                    }
                    1L -> {
                        line0.visibility = View.VISIBLE
                        line1.visibility = View.INVISIBLE
                        line2.visibility = View.INVISIBLE
                    }
                    2L -> {
                        line0.visibility = View.INVISIBLE
                        line1.visibility = View.VISIBLE
                        line2.visibility = View.INVISIBLE
                    }
                    3L -> {
                        line0.visibility = View.INVISIBLE
                        line1.visibility = View.INVISIBLE
                        line2.visibility = View.VISIBLE
                    }
                }
            }
    }

    fun showLine2() {
        // Stops a later attach from restarting the animation that this call ends.
        restartOnAttach = false
        timerDisposable?.dispose()
        // The visibility change runs through the view's message queue, on the UI thread.
        this.post {
            line0.visibility = View.INVISIBLE
            line1.visibility = View.INVISIBLE
            line2.visibility = View.VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts only if the last detach found the timer still active; the flag is reset first
        // so it acts once.
        if (restartOnAttach) {
            restartOnAttach = false
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        // The state is read before dispose, which would make it report disposed; with no timer,
        // the result is false.
        restartOnAttach = timerDisposable?.isDisposed == false
        timerDisposable?.dispose()
        super.onDetachedFromWindow()
    }
}

/*
 * Same three-frame speaker animation as the plain play button, but inflated from a separate
 * pre-class layout. A 500 ms main-thread timer shows speak0, speak1 and speak2 in turn. Detaching
 * stops it and records whether it was running so attaching can resume it. showSpeaker2 stops the
 * cycle on the third image.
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

class PreClassPlayButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var speak0: ImageView
    private lateinit var speak1: ImageView
    private lateinit var speak2: ImageView
    private var timerDisposable: Disposable? = null
    private var restartOnAttach = false

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        inflate(context, R.layout.drawablebooks_view_play_button_preclass, this@PreClassPlayButtonView)
    }

    /**
     * Binding happens here, so the view must be inflated from XML before startAnimation or
     * showSpeaker2 touch the images.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        speak0 = findViewById(R.id.drawablebooks_speaker0)
        speak1 = findViewById(R.id.drawablebooks_speaker1)
        speak2 = findViewById(R.id.drawablebooks_speaker2)
    }

    fun startAnimation() {
        // Cancels any earlier timer so restarting does not double the tick rate.
        timerDisposable?.dispose()
        timerDisposable = Observable.interval(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Tick values count up from 0; tick 4 is 4 % 3 = 1, which shows speak1 alone.
                when (it % 3) {
                    0L -> {
                        speak0.visibility = View.VISIBLE
                        speak1.visibility = View.INVISIBLE
                        speak2.visibility = View.INVISIBLE
                    }
                    1L -> {
                        speak0.visibility = View.INVISIBLE
                        speak1.visibility = View.VISIBLE
                        speak2.visibility = View.INVISIBLE
                    }
                    2L -> {
                        speak0.visibility = View.INVISIBLE
                        speak1.visibility = View.INVISIBLE
                        speak2.visibility = View.VISIBLE
                    }
                }
            }
    }

    fun showSpeaker2() {
        // Cleared so a detach and reattach after this call keeps the frozen frame.
        restartOnAttach = false
        timerDisposable?.dispose()
        this.post {
            speak0.visibility = View.INVISIBLE
            speak1.visibility = View.INVISIBLE
            speak2.visibility = View.VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes only an animation that was running at detach, then clears the flag.
        if (restartOnAttach) {
            restartOnAttach = false
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        // Captured before dispose; a null timer yields false, so nothing restarts.
        val running = timerDisposable?.isDisposed == false
        timerDisposable?.dispose()
        restartOnAttach = running
        super.onDetachedFromWindow()
    }
}

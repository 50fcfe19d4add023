/*
 * Paints a filled disc over the image with the score centred in white, and scales the view up from
 * nothing to show it. showScore stores the score and the disc colour only once its Observable is
 * subscribed on the main thread, then runs a 400 ms scale-up and emits when it ends. onDraw paints
 * from those same two fields.
 */
package com.torletix.weparent.drawablebooks.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.books.age.AgeGroupResolver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Shows a read-along score: a badge in the colour of its tier with the number on it, popping in.
 */
class ScoreImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var score = 0
    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }

    /** Pops the score in; emits once when the animation has ended, then completes. */
    fun showScore(score: Int): Observable<Unit> {
        return Observable.create<Unit> { emitter ->
            this.score = score
            // Group numbers 0, 1 and 2 each get their own colour; any other value falls to the
            // last colour.
            badgePaint.color = when (AgeGroupResolver.groupFor(score)) {
                0 -> Color.parseColor("#FF8A65")
                1 -> Color.parseColor("#FFCA28")
                2 -> Color.parseColor("#66BB6A")
                else -> Color.parseColor("#02B1FF")
            }
            invalidate()
            // Stops a running pop, so the new one starts again from zero scale.
            animate().cancel()
            scaleX = 0f
            scaleY = 0f
            animate().scaleX(1f).scaleY(1f).setDuration(400L)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Clears the listener so later animations on this view do not call this
                        // emitter again.
                        animate().setListener(null)
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                }).start()
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The disc fits the shorter side: a 200 by 120 view gets radius 60, centred. A zero-size
        // view returns here and draws nothing.
        val radius = minOf(width, height) / 2f
        if (radius <= 0f) return
        canvas.drawCircle(width / 2f, height / 2f, radius, badgePaint)
        textPaint.textSize = radius * 0.9f
        // Centres the glyphs vertically: with ascent -40 and descent 10 the baseline sits 15 px
        // below the middle.
        val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(score.toString(), width / 2f, baseline, textPaint)
    }
}

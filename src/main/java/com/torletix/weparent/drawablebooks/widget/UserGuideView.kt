/*
 * A two-step guide overlay. Once inflated, it looks up all its guide views and hides them, except
 * in the layout editor. observeSteps then drives it. An initial 0 and clicks on either step button
 * each advance the shared step counter. On the main thread, the views for that step are shown and
 * the step number is emitted. observeSteps needs onFinishInflate to have run outside edit mode
 * first, since it dereferences the looked-up views with !!.
 */
package com.torletix.weparent.drawablebooks.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jakewharton.rxbinding3.view.clicks
import com.torletix.weparent.drawablebooks.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class UserGuideView : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleRes: Int)
            : super(context, attributeSet, defStyleRes)

    private var arrowImage: ImageView? = null
    private var arrowText: TextView? = null
    private var swipeImage: ImageView? = null
    private var swipeText: TextView? = null
    private var step0Image: ImageView? = null
    private var step0Button: ImageButton? = null
    private var step1Image: ImageView? = null
    private var step1Button: ImageButton? = null
    private var mockAutoPlay: ImageView? = null
    /**
     * Shared by both maps in observeSteps: the first advances it, the second reads it to choose
     * which views to show.
     */
    private var step = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In the layout editor the lookups are skipped, so every view field stays null.
        if (isInEditMode) {
            return
        }

        // Every guide view starts hidden until observeSteps selects a step.
        arrowImage = findViewById(R.id.arrow)
        arrowImage!!.visibility = View.INVISIBLE
        arrowText = findViewById(R.id.arrow_text)
        arrowText!!.visibility = View.INVISIBLE
        mockAutoPlay = findViewById(R.id.mock_auto_play)
        mockAutoPlay!!.visibility = View.INVISIBLE
        step1Image = findViewById(R.id.img_step1)
        step1Image!!.visibility = View.INVISIBLE
        step1Button = findViewById(R.id.i_know_step1)
        step1Button!!.visibility = View.INVISIBLE
        swipeImage = findViewById(R.id.swape)
        swipeImage!!.visibility = View.INVISIBLE
        swipeText = findViewById(R.id.swape_text)
        swipeText!!.visibility = View.INVISIBLE
        step0Image = findViewById(R.id.img_step0)
        step0Image!!.visibility = View.INVISIBLE
        step0Button = findViewById(R.id.i_know_step0)
        step0Button!!.visibility = View.INVISIBLE
    }

    fun observeSteps(): Observable<Int> {
        // Starting at -1 means the initial emission advances the counter to 0, so the first step
        // is always shown on subscribe.
        step = -1
        // Example: just(0) makes step 0 (map yields the discarded old value -1). A click on either
        // button makes it 1. A further click makes it 2.
        return Observable.merge(
            Observable.just(0),
            step0Button!!.clicks(),
            step1Button!!.clicks()
        ).map { step++ }
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // The field, not the mapped value, picks the branch. For step 2 or more, no branch
                // matches, so visibility is left as it was and only the number is emitted.
                when (step) {
                    0 -> {
                        swipeImage!!.visibility = View.VISIBLE
                        swipeText!!.visibility = View.VISIBLE
                        step0Image!!.visibility = View.VISIBLE
                        step0Button!!.visibility = View.VISIBLE
                        arrowImage!!.visibility = View.INVISIBLE
                        arrowText!!.visibility = View.INVISIBLE
                        step1Image!!.visibility = View.INVISIBLE
                        step1Button!!.visibility = View.INVISIBLE
                        mockAutoPlay!!.visibility = View.INVISIBLE
                    }
                    1 -> {
                        swipeImage!!.visibility = View.INVISIBLE
                        swipeText!!.visibility = View.INVISIBLE
                        step0Image!!.visibility = View.INVISIBLE
                        step0Button!!.visibility = View.INVISIBLE
                        arrowImage!!.visibility = View.VISIBLE
                        arrowText!!.visibility = View.VISIBLE
                        step1Image!!.visibility = View.VISIBLE
                        step1Button!!.visibility = View.VISIBLE
                        mockAutoPlay!!.visibility = View.VISIBLE
                    }
                }
                // Subscribers receive the step just applied: 0, then 1, then 2 and upward on later
                // clicks.
                step
            }
    }
}

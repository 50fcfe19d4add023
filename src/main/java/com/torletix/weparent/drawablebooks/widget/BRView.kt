/*
 * Marks a reading level on a horizontal bar. A seek bar that cannot be dragged is resized so that
 * its end, with a thumb image pinned above it, sits at the value's position on the progress bar.
 * setBrText picks the scale from the string: values containing "BR" go through updateProgressWidth
 * onto the first sixth of the bar, and other values are offset by 340 and mapped onto 2040. Both
 * paths are deferred with post and end in layoutSeekBarAndThumb, which reattaches the seek bar and
 * thumb with new ConstraintLayout params.
 */
package com.torletix.weparent.drawablebooks.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torletix.weparent.drawablebooks.R
import com.blankj.utilcode.util.LogUtils

class BRView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflateView(context)
    }

    /**
     * These stay null until onFinishInflate runs, and the methods below dereference them with !!,
     * so setBrText depends on that callback having run.
     */
    private var seekBar: SeekBar? = null
    private var brText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var br0: TextView? = null
    private var br0Icon: ImageView? = null
    private var thumb: ImageView? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onFinishInflate() {
        super.onFinishInflate()

        seekBar = findViewById(R.id.seekBar)
        // Consume every touch so the seek bar can't be dragged
        seekBar!!.setOnTouchListener { _, _ -> true }

        val zeroTextView = findViewById<TextView>(R.id.zero)
        val brTextView = findViewById<TextView>(R.id.br)
        brText = findViewById(R.id.br_text)
        progressBar = findViewById(R.id.progressBar)
        br0 = findViewById(R.id.br0)
        br0Icon = findViewById(R.id.br0_icon)

        val textView18 = findViewById<TextView>(R.id.textView18)

        thumb = findViewById(R.id.thumb)

        // br0 and its icon start hidden, and nothing in this class shows them again.
        br0!!.visibility = View.INVISIBLE

        br0Icon!!.visibility = View.INVISIBLE
    }

    fun inflateView(context: Context) {
        inflate(context, R.layout.drawablebooks_br_view, this)
    }

    fun setBrText(brStr: String) {
        post {
            brText!!.text = brStr
            seekBar!!.visibility = View.VISIBLE
            if (brStr.contains("BR")) {
                updateProgressWidth(brStr)
            } else {
                // Other values are offset by 340 and placed on a scale up to 2040
                var count = 0
                val breath = brStr.replace("BR", "").replace("L", "")
                try {
                    // Example: "850L" gives 340 + 850 = 1190. That is 1190 / 2040 ≈ 0.583 of the
                    // bar, or x = 350 on a 600 px bar. A string that fails to parse falls back to
                    // 440.
                    count = 340 + breath.toInt()
                } catch (_: Exception) {
                    count = 340 + 100
                }
                // Example: "1800L" gives 2140, which is capped to 2040. This is the only value
                // that alignBrTextToThumb acts on.
                if (count > 2040) {
                    count = 2040
                }
                val percent = count.toFloat() / 2040
                val x = percent * progressBar!!.width
                LogUtils.d("x = $x progressWidth : ${progressBar!!.width}")
                layoutSeekBarAndThumb(x.toInt(), seekBar!!.height)
                alignBrTextToThumb(count)
                visibility = View.VISIBLE
            }
        }
    }

    private fun updateProgressWidth(str: String) {
        // BR values fill at most the first sixth of the progress bar, capped at 200
        val width = progressBar!!.width / 6
        val breath = str.replace("BR", "").replace("L", "").trim()
        var count = 0
        try {
            count = breath.toInt()
        } catch (_: Exception) {
        }

        // A zero or unparseable value is drawn as 2 and its seek bar is hidden. On a 100 px sixth
        // this gives x = 198 / 200 × 100 = 99.
        if (count == 0) {
            count = 2
            seekBar!!.visibility = View.INVISIBLE
        }

        if (count > 200) {
            count = 200
        }

        // A larger BR value is an earlier reader, so it sits further left: "BR150L" on a 600 px
        // bar gives width 100 and x = (200 - 150)/200 × 100 = 25.
        val x = (200 - count).toFloat() / 200 * width
        LogUtils.d("brwidth : $width")
        LogUtils.d("count : $count x = $x progressWidth : ${progressBar!!.width}")
        layoutSeekBarAndThumb(x.toInt(), seekBar!!.height)
        visibility = View.VISIBLE
    }

    private fun alignBrTextToThumb(count: Int) {
        // Only at the cap, the text is moved to the left of the thumb, centred vertically on it
        // and right-aligned. For any other count its layout is left unchanged.
        if (count == 2040) {
            val brWidth = brText!!.width
            val brHeight = brText!!.height
            val layoutParams = ConstraintLayout.LayoutParams(brWidth, brHeight)
            layoutParams.endToStart = R.id.thumb
            layoutParams.topToTop = R.id.thumb
            layoutParams.bottomToBottom = R.id.thumb
            brText!!.apply {
                gravity = Gravity.END
            }.layoutParams = layoutParams
        }
    }

    /**
     * The computed x becomes the seek bar's own width, measured from the end of textView18. The
     * thumb's start and end are both tied to the seek bar's end, which centres the thumb on that
     * edge, just above the bar.
     */
    private fun layoutSeekBarAndThumb(progressWidth: Int, seekBarHeight: Int) {
        val layoutParams = ConstraintLayout.LayoutParams(progressWidth, seekBarHeight)
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToEnd = R.id.textView18
        seekBar!!.layoutParams = layoutParams

        val thumbLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        thumbLayoutParams.bottomToTop = R.id.seekBar
        thumbLayoutParams.endToEnd = R.id.seekBar
        thumbLayoutParams.startToEnd = R.id.seekBar
        thumb!!.layoutParams = thumbLayoutParams
    }
}

package com.torletix.weparent.moudlereach.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import com.torletix.weparent.moudlereach.R
import io.reactivex.SingleEmitter

/**
 * Lets the user upload images (mode 2) or a video (mode 3) and hands the mode to the emitter.
 * Closing it without a choice hands on 0, which pickMedia rejects with code 2.
 */
class ChooseDialog(
    private val subscriber: MyHomeWorkFragment.CheckModeSubscriber,
    private val emitter: SingleEmitter<Int>,
    context: Context,
    themeRes: Int
) : Dialog(context, themeRes) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.reach_dialog_choose)
        findViewById<TextView>(R.id.reach_choose_image).setOnClickListener { choose(2) }
        findViewById<TextView>(R.id.reach_choose_video).setOnClickListener { choose(3) }
        findViewById<TextView>(R.id.reach_choose_cancel).setOnClickListener { dismiss() }
        // Only the first value reaches the Single; the 0 after a choice is dropped.
        setOnDismissListener { emitter.onSuccess(0) }
    }

    private fun choose(mode: Int) {
        emitter.onSuccess(mode)
        dismiss()
    }
}

/*
 * A loading dialog fragment with a transparent window that shows an optional title and runs the
 * image's frame animation.
 */
package com.torletix.libwidget.dialog

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.torletix.libwidget.R

/**
 * 加载等待框: 可选参数 "title" 为提示文字, 不可取消
 */
class WaitDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks the back key and outside taps, so the dialog closes only when code dismisses the
        // fragment.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Made transparent so only the inflated layout is drawn, without the dialog's default
        // background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.widget_dialog_wait, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString("title")
        val titleView = view.findViewById<TextView>(R.id.widget_wait_dialog_title)
        // A missing or empty "title" hides the text view. The image's drawable is started only if
        // it is an AnimationDrawable; any other drawable is left alone.
        if (title.isNullOrEmpty()) {
            titleView.visibility = View.GONE
        } else {
            titleView.text = title
        }
        (view.findViewById<ImageView>(R.id.widget_wait_dialog_img).drawable as? AnimationDrawable)?.start()
    }
}

/*
 * A non-cancelable dialog that fills up to three text views from a string list passed in through
 * setContents before showing. Only the close icon dismisses it.
 */
package com.torletix.weparent.mainpage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.torletix.weparent.mainpage.R

internal class KeFuDialog : DialogFragment(){

    private var contents: MutableList<String>? = null

    /**
     * Only the reference is kept. It must be set before onViewCreated for any text to appear.
     */
    fun setContents(string: MutableList<String>) {
        contents = string
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.mainpage_kefu_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot close the dialog.
        isCancelable = false
        view.findViewById<ImageView>(R.id.iv_kefu_close).setOnClickListener {
            dismiss()
        }
        val content_one = view.findViewById<TextView>(R.id.tv_kefu_content)
        // Each index is guarded by the list size. For example, a two-item list fills the content
        // and first time views and leaves the second time view at its layout text.
        if (contents != null && contents!!.size >0) {
            content_one.text = contents!![0]
        }
        val content_two = view.findViewById<TextView>(R.id.tv_time_one)
        if (contents != null && contents!!.size >1) {
            content_two.text = contents!![1]
        }
        val content_three = view.findViewById<TextView>(R.id.tv_time_two)
        if (contents != null && contents!!.size >2) {
            content_three.text = contents!![2]
        }

    }

}

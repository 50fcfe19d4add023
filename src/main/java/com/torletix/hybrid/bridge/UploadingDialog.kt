/*
 * A title-less dialog with a transparent window background, showing the shared wait layout with
 * its title set to the upload message.
 */
package com.torletix.hybrid.bridge

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.TextView

import com.torletix.libwidget.R

/**
 * The wait box shown while a picture uploads.
 */
class UploadingDialog(context: Context) : Dialog(context) {
    init {
        // requestWindowFeature must be called before any content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.widget_dialog_wait)
        // With a transparent background, only the layout's own box is visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        findViewById<TextView>(R.id.widget_wait_dialog_title).text = "正在上传"
    }
}

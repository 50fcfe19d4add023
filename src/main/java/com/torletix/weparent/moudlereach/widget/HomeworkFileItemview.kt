/*
 * Shows one upload as a file row with an icon, a file name, a size and a status icon.
 * onFinishInflate finds the four child views, and bind fills them in. Each field is nullable and
 * used with safe calls, so a child missing from the layout is skipped.
 */
package com.torletix.weparent.moudlereach.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.torletix.weparent.moudlereach.R
import com.torletix.weparent.moudlereach.repository.entity.UploadItem

class HomeworkFileItemview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var iconView: ImageView? = null
    private var fileNameView: TextView? = null
    private var fileSizeView: TextView? = null
    private var statusIcon: ImageView? = null

    fun bind(uploadItem: UploadItem) {
        // Glide is called only when the icon view was found.
        iconView?.let {
            Glide.with(this).load(uploadItem.work_icon).into(it)
        }
        fileNameView?.text = uploadItem.work_filename
        // The size string is shown exactly as the item holds it, with no formatting here.
        fileSizeView?.text = uploadItem.work_filesize
        // The status icon is shown for status 3 and hidden for every other status.
        if (uploadItem.status == 3) {
            statusIcon?.visibility = View.VISIBLE
        } else {
            statusIcon?.visibility = View.INVISIBLE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        iconView = findViewById(R.id.reach_imageview7)
        fileNameView = findViewById(R.id.reach_textview5)
        fileSizeView = findViewById(R.id.reach_textview4)
        statusIcon = findViewById(R.id.reach_imageview4)
    }

}

/*
 * A teacher feedback cell that shows the comment of the UploadItem passed to bindItem. The text
 * view is looked up in onFinishInflate, so binding before inflation has finished does nothing.
 */
package com.torletix.weparent.moudlereach.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.torletix.weparent.moudlereach.R
import com.torletix.weparent.moudlereach.repository.entity.UploadItem

class HomeWorkTextItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private var commentView: TextView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        commentView = findViewById(R.id.teacher_text)
    }

    fun bindItem(item: UploadItem) {
        commentView?.text = item.comment
    }
}

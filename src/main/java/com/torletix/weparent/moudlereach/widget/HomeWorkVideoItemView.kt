/*
 * Shows one upload as a thumbnail tile with a status icon and a delete button. onFinishInflate
 * finds the child views and wires the two click handlers, which pass the stored item to the public
 * callbacks. bind stores the item, sets which parts are visible from its status, and loads the
 * thumbnail with Glide. bind relies on inflation having finished, because it dereferences
 * thumbnailView with !!.
 */
package com.torletix.weparent.moudlereach.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.torletix.weparent.moudlereach.R
import com.torletix.weparent.moudlereach.repository.entity.UploadItem
import app.ui.refresh.ClickGuard

class HomeWorkVideoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the bound item when the thumbnail area is tapped; the item is null if bind has not
     * run yet.
     */
    var onShowLargeImageClick: ((item: UploadItem?) -> Unit)? = null
    /**
     * Receives this whole item view, not the tapped button, along with the bound item.
     */
    var onDeleteItemClick: ((view: View, item: UploadItem?) -> Unit)? = null

    private var item: UploadItem? = null
    private var statusIcon: ImageView? = null
    private var thumbnailView: ImageView? = null
    private var deleteButton: ImageView? = null
    private var clickArea: FrameLayout? = null

    /**
     * The thumbnail and its click area always change visibility together; the argument is a View
     * visibility constant.
     */
    private fun setHomePictureStates(isVisible: Int) {
        thumbnailView?.visibility = isVisible
        clickArea?.visibility = isVisible
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        statusIcon = findViewById(R.id.reach_imageview6)
        thumbnailView = findViewById(R.id.reach_imageview88)

        clickArea = findViewById(R.id.click_view)
        // The !! means the layout must contain click_view, or inflation throws.
        clickArea!!.setOnClickListener { view ->
            // Ignore repeated clicks in quick succession
            if (!ClickGuard.isRepeatClick(view)) {
                onShowLargeImageClick?.invoke(item)
            }
        }

        deleteButton = findViewById(R.id.reach_imageview100)
        deleteButton?.setOnClickListener { view ->
            if (!ClickGuard.isRepeatClick(view)) {
                onDeleteItemClick?.invoke(this, item)
            }
        }
    }

    fun bind(item: UploadItem) {
        this.item = item
        // Status 1 hides everything; 2 shows the thumbnail and delete button; 3 shows the
        // thumbnail and status icon; 4 shows the thumbnail alone. For any other status, the
        // visibilities stay as the previous bind left them.
        when (item.status) {
            1 -> {
                statusIcon?.visibility = View.INVISIBLE
                setHomePictureStates(View.INVISIBLE)
                deleteButton?.visibility = View.INVISIBLE
            }
            2 -> {
                statusIcon?.visibility = View.INVISIBLE
                setHomePictureStates(View.VISIBLE)
                deleteButton?.visibility = View.VISIBLE
            }
            3 -> {
                statusIcon?.visibility = View.VISIBLE
                setHomePictureStates(View.VISIBLE)
                deleteButton?.visibility = View.INVISIBLE
            }
            4 -> {
                statusIcon?.visibility = View.INVISIBLE
                setHomePictureStates(View.VISIBLE)
                deleteButton?.visibility = View.INVISIBLE
            }
        }
        // The load runs even when status 1 hides the thumbnail; the placeholder shows until the
        // image arrives.
        Glide.with(this)
            .load(item.work_url_thumb)
            .placeholder(R.drawable.reach_loading_placeholder)
            .into(thumbnailView!!)
    }

}

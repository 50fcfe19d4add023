/*
 * One image cell of the homework grids. It shows a picture, an optional delete button and a status
 * icon for the UploadItem given to bindItem. Taps on the picture and on the delete button go to
 * the two callbacks its owner sets, filtered by ClickGuard and reported to
 * SensorsDataAutoTrackHelper.
 */
package com.torletix.weparent.moudlereach.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.refresh.ClickGuard
import com.torletix.weparent.moudlereach.R
import com.torletix.weparent.moudlereach.repository.entity.UploadItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class HomeWorkImageItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private var statusIcon: ImageView? = null
    private var picture: ImageView? = null
    private var deleteButton: ImageView? = null
    private var fullScreenTouchArea: FrameLayout? = null
    /**
     * Both callbacks receive this view and the bound item, which is null until bindItem runs; a
     * null callback makes the tap do nothing.
     */
    var onShowLargeImageClick: ((HomeWorkImageItemView, UploadItem?) -> Unit)? = null
    var onDeleteItemClick: ((HomeWorkImageItemView, UploadItem?) -> Unit)? = null
    private var item: UploadItem? = null

    /**
     * The listeners read item at tap time, so a later bindItem changes what they pass on.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        statusIcon = findViewById(R.id.reach_imageview2)
        picture = findViewById(R.id.reach_imageview)
        deleteButton = findViewById(R.id.reach_imageview3)
        fullScreenTouchArea = findViewById(R.id.fullScreenTouchArea)
        fullScreenTouchArea?.setOnClickListener {
            if (!ClickGuard.isRepeatClick(it)) {
                onShowLargeImageClick?.invoke(this, item)
            }
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        deleteButton?.setOnClickListener {
            if (!ClickGuard.isRepeatClick(it)) {
                onDeleteItemClick?.invoke(this, item)
            }
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * The picture and its tap area are switched together, so a hidden picture can't be tapped.
     */
    fun setContentVisibility(visibility: Int) {
        picture?.visibility = visibility
        fullScreenTouchArea?.visibility = visibility
    }

    fun bindItem(item: UploadItem) {
        this.item = item
        // Only 1 shows the delete button; INVISIBLE keeps its space so cells keep the same size.
        if (item.customInnerShowUpLoadDelete == 1) {
            deleteButton?.visibility = VISIBLE
        } else {
            deleteButton?.visibility = INVISIBLE
        }
        // Status 3 shows the status icon and 2 and 4 hide it; any other status leaves the previous
        // visibilities in place.
        when (item.status) {
            2 -> {
                setContentVisibility(VISIBLE)
                statusIcon?.visibility = INVISIBLE
            }
            3 -> {
                statusIcon?.visibility = VISIBLE
                setContentVisibility(VISIBLE)
            }
            4 -> {
                setContentVisibility(VISIBLE)
                statusIcon?.visibility = INVISIBLE
            }
        }

        picture?.let { image ->
            if (!item.work_url.isNullOrEmpty()) {
                val thumbUrl = item.work_url_thumb
                // With a thumbnail URL the thumbnail is loaded straight into the view; without one
                // the full work_url is decoded as a bitmap through a custom target.
                if (thumbUrl.isNullOrEmpty()) {
                    // No thumbnail: load the full image as a bitmap
                    Glide.with(image).asBitmap().load(item.work_url)
                        .placeholder(R.drawable.reach_loading_placeholder)
                        .error(R.drawable.reach_loading_fail)
                        .into(object :
                            CustomViewTarget<ImageView, Bitmap>(image) {
                            // Shows the error drawable on failure and the placeholder on clear.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                image.setImageDrawable(errorDrawable)
                            }

                            override fun onResourceCleared(placeholder: Drawable?) {
                                image.setImageDrawable(placeholder)
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // picture is the same view as image here.
                                picture?.setImageBitmap(resource)
                            }

                        })
                } else {
                    Glide.with(image).load(thumbUrl)
                        .placeholder(R.drawable.reach_loading_placeholder)
                        .error(R.drawable.reach_loading_fail)
                        .into(image)
                }
            }
        }
    }


}

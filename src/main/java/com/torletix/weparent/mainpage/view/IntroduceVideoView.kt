/*
 * A home-page cell that the list adapter fills through bindWithPosition. The method stores the
 * ContentList, sets the title and loads the cover with rounded corners. A click that ClickGuard
 * does not flag as a repeat builds a one-item play list from the stored content. It hands that
 * list to the media player reached through ARouter and tags the view for analytics.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.analytics.SensorsTracker
import app.player.playlist.VideoConfig
import app.player.playlist.VideoItem
import app.ui.refresh.ClickGuard
import app.widget.adapter.IBindDataCallbackV0
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.torletix.exposed.mediaplay.IMediaApi
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.ContentList

/**
 * One cell of the introduce-video row on the home page: cover and title; a tap plays the video.
 */
class IntroduceVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), IBindDataCallbackV0<ContentList> {

    /**
     * Null until the first bind, so a click before any bind plays nothing.
     */
    private var content: ContentList? = null
    private lateinit var cover: ImageView
    private lateinit var title: TextView

    /**
     * The views are looked up here, so the cell has to be inflated from a layout. If it is built
     * in code, the lateinit fields stay unset and bindWithPosition throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        cover = findViewById(R.id.cover)
        title = findViewById(R.id.name_cn)
        setOnClickListener { v ->
            if (!ClickGuard.isRepeatClick(v)) {
                content?.let {
                    val videoItem = VideoItem(path = it.video_url, title = it.title, duration = it.video_length_time_show, cover = it.video_cover)
                    // The player comes from the "/mediaplay/videoApi" route; the cast requires
                    // that route to yield an IMediaApi.
                    val mediaPlayer = (ARouter.getInstance().build("/mediaplay/videoApi").navigation() as IMediaApi).mediaPlayer
                    mediaPlayer.play(VideoConfig(playList = listOf(videoItem)), context)
                    SensorsTracker.setViewPropertiesWithMap(v, "首页", it.title)
                }
            }
            // Outside the guard, so repeat taps are still reported to auto-tracking.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun bindWithPosition(data: ContentList, position: Int) {
        content = data
        title.text = data.title
        // The placeholder shows until the cover arrives. The corner radius is 8 dp, converted to
        // pixels for the current screen.
        Glide.with(this)
            .load(data.video_cover)
            .placeholder(R.drawable.shape_place_holder_banner)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(SizeUtils.dp2px(8F))))
            .into(cover)
    }
}

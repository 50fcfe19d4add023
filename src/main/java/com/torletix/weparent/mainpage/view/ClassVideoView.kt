/*
 * A list item view that shows one class video entry and plays it when tapped. Every constructor
 * inflates the item layout into this frame through init. onFinishInflate then looks up the child
 * views and attaches the click handler: the inflater calls it for XML use, and the code-only
 * constructor calls it itself. bindWithPosition stores the ContentList item and fills the texts
 * and cover. At click time the handler reads that stored item to build a one-video playlist for
 * the routed media player.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.analytics.SensorsTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.blankj.utilcode.util.SizeUtils
import com.alibaba.android.arouter.launcher.ARouter
import app.player.playlist.VideoConfig
import app.player.playlist.VideoItem
import app.ui.refresh.ClickGuard
import app.widget.adapter.IBindDataCallbackV0
import com.torletix.exposed.mediaplay.IMediaApi
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.ContentList
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 课堂视频 & 看课堂
 */
class ClassVideoView : FrameLayout, IBindDataCallbackV0<ContentList> {
    constructor(context: Context) : super(context) {
        init()
        // Built in code, the view gets no onFinishInflate from an inflater.
        onFinishInflate()
    }

    /**
     * Delegates with a default style of 0, so both XML constructors end in the same init.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleRes
    ) {
        init()
    }

    /**
     * These lateinit views are assigned only in onFinishInflate; reading one before that throws.
     */
    private lateinit var container: View
    private lateinit var cover: ImageView
    private lateinit var nameCN: TextView
    private lateinit var nameEN: TextView
    private lateinit var studyTime: TextView
    private lateinit var visitNum: TextView

    /**
     * Stays null until bindWithPosition runs; a click before binding builds a VideoItem whose
     * fields are all null.
     */
    private var content: ContentList? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        nameCN = findViewById(R.id.name_cn)
        nameEN = findViewById(R.id.name_en)
        studyTime = findViewById(R.id.student_study_number)
        visitNum = findViewById(R.id.mainpage_visit_number)
        cover = findViewById(R.id.cover)

        container = findViewById(R.id.item_container)
        container.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // A repeated click is still reported to analytics, but it returns before starting
                // playback.
                if (ClickGuard.isRepeatClick(v)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return
                }

                val videoItem = VideoItem(
                    path = content?.video_url,
                    title = content?.title,
                    duration = content?.video_length_time_show,
                    cover = content?.video_cover
                )
                val playList = VideoConfig(playList = listOf(videoItem))
                // The unchecked cast throws if the route yields null or an object that is not
                // IMediaApi.
                val mediaPlayer =
                    (ARouter.getInstance().build("/mediaplay/videoApi").navigation() as IMediaApi).mediaPlayer
                mediaPlayer.play(playList, context)
                // Type 1 items report the bare title; every other type reports the title after a
                // fixed label.
                if (content?.type == 1) {
                    SensorsTracker.setViewPropertiesWithMap(v, "", content?.title?.toString())
                }else {
                    SensorsTracker.setViewPropertiesWithMap(v, "", "首页单个课堂展示" + content?.title?.toString())
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })
    }

    override fun bindWithPosition(item: ContentList, position: Int) {
        content = item
        // The name_cn text shows the student age and name_en shows the title, following the field
        // mapping here.
        nameCN.text = item.student_age
        nameEN.text = item.title
        studyTime.text = item.study_length_time
        visitNum.text = item.video_length_time_show
        // The 20 dp corner radius is converted to pixels for the current screen density before the
        // rounding transform is applied.
        Glide.with(this)
            .load(item.video_cover)
            .placeholder(R.drawable.shape_place_holder_banner)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(SizeUtils.dp2px(20.0F))))
            .into(cover)

    }

    private fun init() {
        inflate(context, R.layout.mainpage_class_video_item, this)
    }
}

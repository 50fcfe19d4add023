/*
 * Renders one parent-information row: the subtitle and title text, a divider hidden on the first
 * row, and a cover image with rounded corners. bindWithPosition keeps the bound ContentList in
 * item. The container's click listener reads item later to set analytics properties and route to
 * its detail_url. The lateinit child views are assigned in onFinishInflate, so that must run
 * before bindWithPosition.
 */
package com.torletix.weparent.mainpage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.widget.adapter.IBindDataCallbackV0
import app.ui.refresh.ClickGuard
import app.router.Router
import app.analytics.SensorsTracker
import com.torletix.weparent.mainpage.R
import com.torletix.weparent.mainpage.repository.entity.ContentList
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.bumptech.glide.Glide
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class ParentInfoView : FrameLayout, IBindDataCallbackV0<ContentList> {


    private lateinit var nameCN: TextView
    private lateinit var nameEN: TextView
    private lateinit var cover: ImageView
    /**
     * Row bound last; it stays null until bindWithPosition runs.
     */
    private var item: ContentList? = null

    private lateinit var diliver: View
    private lateinit var container: View

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    private fun inflateLayout() {
        // Inflates the item layout with this frame as its parent.
        View.inflate(context, R.layout.mainpage_parent_info_item, this)

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        nameCN = findViewById<TextView>(R.id.name_cn)
        nameEN = findViewById<TextView>(R.id.name_en)
        cover = findViewById<ImageView>(R.id.cover)
        diliver = findViewById<View>(R.id.diliver_parent_info) // 分隔线
        container = findViewById<View>(R.id.item_container) // 容器




        container.setOnClickListener {



            // For titles longer than five characters, items that are not type 1 log a fixed prefix
            // plus the title without its first five characters. A seven-character title keeps only
            // its last two. Shorter titles get the prefix plus the whole title, and type-1 items
            // always log the title as is.
            if (item?.title?.length!! > 5) {

                if (item?.type == 1) {
                    SensorsTracker.setViewPropertiesWithMap(it, "", item?.title)

                } else {
                    SensorsTracker.setViewPropertiesWithMap(it, "", "首页单个海豚动态" + item?.title?.substring(5))

                }


            } else {

                if (item?.type == 1) {
                    SensorsTracker.setViewPropertiesWithMap(it, "", item?.title)

                } else {
                    SensorsTracker.setViewPropertiesWithMap(it, "", "首页单个海豚动态" + item?.title)

                }
            }


            // Properties are set before this check, so a repeated click still records them and the
            // click event but skips navigation.
            if (ClickGuard.isRepeatClick(it)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)  // 事件
                return@setOnClickListener
            }
            // Navigation happens only when detail_url is present, using it as the router path.
            item?.detail_url?.let {
                Router.newBuilder().apply {
                    setPath(it)
                }.navigate(context)
            }






            SensorsDataAutoTrackHelper.trackViewOnClick(it)  // 事件
        }


    }


    override fun bindWithPosition(data: ContentList, position: Int) {
        this.item = data
        nameCN.setText(data.subtitle)
        nameEN.setText(data.title)

        // The first row hides its divider, so the list doesn't start with a separator line.
        if (position == 0) {
            diliver.visibility = View.GONE
        } else {

            diliver.visibility = View.VISIBLE
        }

        // Shows a placeholder while loading and rounds the corners by 20 dp converted to pixels.
        val request = Glide.with(this)
                .load(data.cover)
                .placeholder(R.drawable.shape_place_holder_banner)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(SizeUtils.dp2px(20f))))
        request.into(cover)


    }

}
